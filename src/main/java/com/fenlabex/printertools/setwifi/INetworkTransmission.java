/*
 * Transport contract: set host and port, then open, send text, take received byte chunks, and
 * close.
 */
package com.fenlabex.printertools.setwifi;

public interface INetworkTransmission {

    public void setParameters(String host, int port);
    public boolean open();
    public void close();
    public boolean send(String data);
    public void onReceive(byte[] buffer, int size);

}
