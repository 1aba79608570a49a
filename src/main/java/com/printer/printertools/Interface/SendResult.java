/*
 * Outcome callback for a sent command, with one method for success and one for failure.
 */
package com.printer.printertools.Interface;

/**
 * 指令发送结果，在主线程回调
 */
public interface SendResult {
    void onSuccess();

    void onFail();
}
