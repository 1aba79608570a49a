/*
 * Runs HTTP GET and file-download requests on new threads and delivers results on the main thread
 * through the given callbacks. Each request is tracked as a Call in a shared list, so cancel(tag)
 * can flag it and disconnect it. Every callback goes through post(), which drops it on the main
 * thread if its Call is flagged by then. Each request posts one final success or failure, and that
 * post removes the Call from the list.
 */
package com.printer.printertools.manager;

import android.os.Handler;
import android.os.Looper;

import com.printer.printertools.net.Interface.INetCallBack;
import com.printer.printertools.net.Interface.INetDownloadCallBack;
import com.printer.printertools.net.Interface.INetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 版本信息、固件列表的 GET 请求与文件下载（java.net），回调都在主线程
 */
public class NetDownLoadManager {
    private static NetDownLoadManager sInstance;
    /**
     * One manager is shared by all callers, so cancel(tag) reaches requests started from anywhere.
     */
    private final INetManager netManager = new HttpNetManager();

    private NetDownLoadManager() {
    }

    public static synchronized NetDownLoadManager getsInstance() {
        if (sInstance == null) {
            sInstance = new NetDownLoadManager();
        }
        return sInstance;
    }

    public INetManager getINetManager() {
        return netManager;
    }

    /**
     * 一个请求：取消后断开连接，且不再回调
     */
    private static class Call {
        /**
         * Compared by identity, so cancel needs the same object, not an equal one.
         */
        final Object tag;
        volatile boolean canceled;
        /**
         * Set inside open() before the response is awaited, so a cancel during that wait can
         * disconnect it; null until then.
         */
        volatile HttpURLConnection connection;

        Call(Object tag) {
            this.tag = tag;
        }
    }

    private static class HttpNetManager implements INetManager {
        /**
         * Guarded by its own monitor; holds every Call from start until its final post runs on the
         * main thread.
         */
        private final List<Call> calls = new ArrayList<>();

        @Override
        public void get(final String url, final INetCallBack callBack, Object tag) {
            final Call call = start(tag);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = open(call, url);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // With a total of 0 and no callback, no progress is posted for a plain
                        // GET.
                        copy(in, out, 0, null, null);
                        // The body is decoded as UTF-8, whatever charset the response declares.
                        final String body = out.toString("UTF-8");
                        post(call, true, new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(body);
                            }
                        });
                    } catch (final Exception e) {
                        // Also reached when cancel disconnects mid-transfer; post() then drops the
                        // failure.
                        post(call, true, new Runnable() {
                            @Override
                            public void run() {
                                callBack.failed(e);
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void download(final String url, final File targetFile, final INetDownloadCallBack callBack, Object tag) {
            final Call call = start(tag);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OutputStream out = null;
                    try {
                        InputStream in = open(call, url);
                        out = new FileOutputStream(targetFile);
                        // getContentLength is -1 when the length is unknown, and then no progress
                        // is posted.
                        copy(in, out, call.connection.getContentLength(), call, callBack);
                        // Closed before success is posted, so the file is complete when the
                        // callback sees it.
                        out.close();
                        post(call, true, new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(targetFile);
                            }
                        });
                    } catch (final Exception e) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                        post(call, true, new Runnable() {
                            @Override
                            public void run() {
                                callBack.failed(e);
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void cancel(Object tag) {
            synchronized (calls) {
                // Matches every Call with this tag, even several. A Call whose connection is not
                // yet set is only flagged and runs on, but its results are dropped.
                for (Call call : calls) {
                    if (call.tag == tag) {
                        call.canceled = true;
                        HttpURLConnection connection = call.connection;
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }
        }

        /**
         * Registered before the thread starts, so a cancel(tag) right after the call already finds
         * it.
         */
        private Call start(Object tag) {
            Call call = new Call(tag);
            synchronized (calls) {
                calls.add(call);
            }
            return call;
        }

        private InputStream open(Call call, String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 10 s per read, given in milliseconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            call.connection = connection;
            // Blocks until the status arrives. Any code other than 200 becomes an IOException with
            // the code and URL, which reaches failed().
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return connection.getInputStream();
        }

        /**
         * 复制响应体；有下载回调且已知长度时按百分比回报进度（变化时才回报）
         */
        private void copy(InputStream in, OutputStream out, long total, final Call call,
                          final INetDownloadCallBack callBack) throws IOException {
            byte[] buffer = new byte[8192];
            long sum = 0;
            int last = -1;
            int len;
            try {
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    if (callBack != null && total > 0) {
                        // sum * 100 is computed in long, which avoids overflow, and total > 0
                        // avoids dividing by zero. With a total of 1,000,000, the first 8192 bytes
                        // give 0 and the next 8192 give 1.
                        final int percent = (int) (sum * 100 / total);
                        // Posting only on change limits progress posts to about 101 per download.
                        if (percent != last) {
                            last = percent;
                            post(call, false, new Runnable() {
                                @Override
                                public void run() {
                                    callBack.progress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                // Only the input is closed here; the caller closes its own output.
                in.close();
            }
        }

        /**
         * 主线程回调；请求已取消时丢弃。last（成功或失败）时把请求移出列表，
         * 与 cancel 同在主线程，所以取消之后不会再回调
         */
        private void post(final Call call, final boolean last, final Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Removal runs before the cancel check, so a cancelled Call still leaves the
                    // list.
                    if (last) {
                        synchronized (calls) {
                            calls.remove(call);
                        }
                    }
                    if (!call.canceled) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
