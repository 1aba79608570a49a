/*
 * Callbacks for an AT command session with a module: entering and leaving command mode (leaving
 * also passes a NetworkProtocol), raw responses, file sending and its reply, reload and reset.
 */
package com.fenlabex.printertools.setwifi;

import com.printer.printertools.hfwifi.NetworkProtocol;

public interface ATCommandListener {
    public void onExitCMDMode(boolean success, NetworkProtocol networkProtocol);
    public void onEnterCMDMode(boolean success);
    public void onResponse(String response);
    public void onSendFile(boolean success);
    public void onResponseOfSendFile(String response);
    public void onReload(boolean success);
    public void onReset(boolean success);
}
