/*
 * Callback pair for a text GET request: exactly one of the two methods reports the outcome.
 */
package com.printer.printertools.net.Interface;

/**
 * GET 请求结果，在主线程回调
 */
public interface INetCallBack {
    void success(String response);

    void failed(Throwable error);
}
