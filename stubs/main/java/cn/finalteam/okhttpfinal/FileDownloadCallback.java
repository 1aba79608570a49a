/*
 * Replacement for cn.finalteam:okhttpfinal, which is not served: only the members the older
 * screens call. HttpRequest.download calls these back on the main thread.
 */
package cn.finalteam.okhttpfinal;

/**
 * 文件下载回调
 */
public class FileDownloadCallback {

    public void onStart() {
    }

    /**
     * @param progress     已下载百分比 0-100
     * @param networkSpeed 平均速度，字节/秒
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
