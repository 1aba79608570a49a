/*
 * Callback set for a file download: progress reports interim values, then success or failed
 * reports the result.
 */
package com.printer.printertools.net.Interface;

import java.io.File;

/**
 * 文件下载结果与进度（0-100），在主线程回调
 */
public interface INetDownloadCallBack {
    void success(File file);

    void progress(int progress);

    void failed(Throwable throwable);
}
