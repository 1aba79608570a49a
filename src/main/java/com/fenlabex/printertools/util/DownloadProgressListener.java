package com.fenlabex.printertools.util;

/**
 * FTP 下载进度
 */
public interface DownloadProgressListener {
    void onDownloadProgress(long progress, long total);

    /**
     * @param errorCode FtpClientUtil.DOWNLOAD_FAILED（传输失败）或 FILE_NOT_FOUND
     */
    void onDownloadFail(int errorCode);

    void onDownloadSuccess();
}
