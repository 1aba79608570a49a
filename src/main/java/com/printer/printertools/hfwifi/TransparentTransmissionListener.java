/*
 * Reports whether the channel opened, then each received byte chunk.
 */
package com.printer.printertools.hfwifi;

/**
 * 透传通道的回调，由 TransparentTransmission 在主线程调用
 */
public interface TransparentTransmissionListener {
    void onOpen(boolean success);

    void onReceive(byte[] buffer, int size);
}
