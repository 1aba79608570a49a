package com.gprinter.sdklib;

/**
 * Wrapper class for R file
 */
public final class R {

    private R() {
    }
}
