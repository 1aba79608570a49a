/*
 * Five constants naming banner transition kinds, including an UNKNOWN value.
 */
package com.printer.printertools.widget.type;

public enum  BannerTransType {
    CARD,MZ,ZOOM,DEPATH,UNKNOWN
}
