/*
 * Network request contract: get and download each take a tag, and cancel takes the same tag to
 * stop every request that carries it.
 */
package com.printer.printertools.net.Interface;

import java.io.File;

/**
 * 网络请求：tag 标记请求，cancel(tag) 取消该 tag 的全部请求（之后不再回调）
 */
public interface INetManager {
    void get(String url, INetCallBack callBack, Object tag);

    void download(String url, File targetFile, INetDownloadCallBack callBack, Object tag);

    void cancel(Object tag);
}
