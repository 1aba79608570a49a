/*
 * Declares seven callbacks; ATCommand calls onEnterCMDMode, onResponse, onResponseOfSendFile,
 * onSendFile and onReset.
 */
package com.printer.printertools.hfwifi;

/**
 * AT 命令会话各步骤的回调，由 ATCommand 在主线程调用
 */
public interface ATCommandListener {
    void onExitCMDMode(boolean success, NetworkProtocol networkProtocol);

    void onEnterCMDMode(boolean success);

    /**
     * @param response 模块的原始回复，如 "+ok=11BGN,Printer,CH1\r\n\r\n"
     */
    void onResponse(String response);

    void onSendFile(boolean success);

    void onResponseOfSendFile(String response);

    void onReload(boolean success);

    void onReset(boolean success);
}
