/*
 * Replacement for cn.finalteam:okhttpfinal, which is not served: only the members the older
 * screens call (a GET whose body text goes to onSuccess, a file download with progress), handed
 * on to com.squareup.okhttp 2.7.5. Callbacks run on the main thread.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * HTTP 请求
 */
public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 异步 GET；成功时把响应体文本交给 onSuccess
     */
    @SuppressWarnings("unchecked")
    public static void get(String url, final BaseHttpRequestCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                final String body = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // In this stub onSuccess always gets the raw body text, whatever the
                            // callback's type parameter is; okhttpfinal converts the body to that
                            // type before calling onSuccess.
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 异步下载到 target
     */
    public static void download(String url, final File target, final FileDownloadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                failed(callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response, target, callback);
                } catch (IOException e) {
                    failed(callback);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }
        });
    }

    private static void save(Response response, File target, final FileDownloadCallback callback) throws IOException {
        long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long done = 0;
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // An unknown length (-1) reports 0 until the end.
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress, speed);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private static void failed(final FileDownloadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }
}
