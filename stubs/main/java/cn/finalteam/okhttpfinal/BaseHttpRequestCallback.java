/*
 * Replacement for cn.finalteam:okhttpfinal, which is not served: only the members the older
 * screens call. HttpRequest hands the work on to com.squareup.okhttp 2.7.5 and calls these back on
 * the main thread.
 */
package cn.finalteam.okhttpfinal;

/**
 * GET 请求回调；onSuccess 收到响应体文本
 */
public class BaseHttpRequestCallback<T> {

    protected void onSuccess(T t) {
    }

    /**
     * @param errorCode HTTP 状态码，连接失败时为 0
     */
    public void onFailure(int errorCode, String msg) {
    }
}
