/*
 * Callbacks for a transparent link: whether it opened, then each received chunk of size bytes.
 */
package com.fenlabex.printertools.setwifi;

public interface TransparentTransmissionListener {
    public void onOpen(boolean success);
    public void onReceive(byte[] buffer, int size);
}
