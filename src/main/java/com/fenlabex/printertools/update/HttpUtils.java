/*
 * Downloads an update file into the public Download folder and shows its progress in one
 * status-bar notification, and offers a blocking GET that fetches text. The download posts the
 * notification first. The callbacks then reuse the same builder and notification ID, so each
 * notify replaces that one entry instead of adding another. On completion the notification gains
 * an install action, and the caller's Handler gets an UPDATE_COMPLETE message whose obj is the
 * file path.
 */
package com.fenlabex.printertools.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.util.LogUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

public class HttpUtils {

    public static final int NOTIFACATION_ID = 134;
    /**
     * UPDATE_COMPLETE serves twice: as the PendingIntent request code and as the what of the
     * message sent to the caller's Handler.
     */
    public static final int UPDATE_COMPLETE = 135;

    /**
     * 下载文件到系统下载目录，并在通知栏显示下载进度
     *
     * @param updateName 文件名
     * @param url        下载路径
     */
    public static void downloadByOkHttp(final Context context, final Handler handler, String updateName, final String url) {

        // For updateName "app.apk" the target is <external storage>/Download/app.apk.
        final File file = new File(new File(Environment.getExternalStorageDirectory().getPath(), Environment.DIRECTORY_DOWNLOADS), updateName);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.mipmap.ic_app_logo);
        builder.setProgress(100, 0, false);
        builder.setTicker(context.getString(R.string.str_ticker_printertools_update));

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);//高优先级
        builder.setContentText(context.getString(R.string.str_notif_content_text));
        final Notification notification = builder.build();
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//获取系统服务来初始化对象
        notificationManager.notify(NOTIFACATION_ID, notification);//设置id并启动显示通知

        HttpRequest.download(url, file,
                new FileDownloadCallback() {

                    private long time;

                    @Override
                    public void onStart() {
                        super.onStart();
                        time = System.currentTimeMillis();
                    }

                    @Override
                    public void onProgress(int progress, long networkSpeed) {
                        // Refreshes at most every two seconds. With time set at 0 ms and callbacks
                        // at 500, 1500 and 2100 ms, only the 2100 ms one updates the notification
                        // and resets time, so the next refresh must come after 4100 ms. Progress
                        // reported between refreshes is dropped, including a final value that
                        // arrives within two seconds.
                        if (System.currentTimeMillis() - time > 2000) {//每2秒刷新一次
                            Log.e("progress", String.valueOf(progress));
                            builder.setProgress(100, progress, false);
                            notificationManager.notify(NOTIFACATION_ID, builder.build());
                            time = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        Toast.makeText(context, R.string.str_notif_download_failure, Toast.LENGTH_SHORT).show();
                        // A (0, 0) progress removes the bar so the failure text stands alone, and
                        // notifying with the same ID replaces the progress notification.
                        builder.setProgress(0, 0, false);
                        builder.setContentText(context.getString(R.string.str_notif_download_failure));
                        notificationManager.notify(NOTIFACATION_ID, builder.build());
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        //下载完成后，在通知中提供安装入口
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file.getPath())));

                        LogUtil.e("下载文件路径" + Uri.fromFile(new File(file.getPath())));
                        intent.setDataAndType(Uri.fromFile(new File(file.getPath())), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        PendingIntent resultIntent = PendingIntent.getActivity(context, UPDATE_COMPLETE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        builder.addAction(new android.support.v4.app.NotificationCompat.Action(R.mipmap.ic_app_logo, context.getString(R.string.str_ticker_printertools_update), resultIntent));
                        builder.setProgress(0, 0, false);
                        builder.setContentText(context.getString(R.string.str_notif_download_complete));
                        notificationManager.notify(NOTIFACATION_ID, builder.build());
                        // Sent last, after the notification is final; the Handler receives what =
                        // UPDATE_COMPLETE and obj = file.getPath() as a String.
                        handler.obtainMessage(UPDATE_COMPLETE, file.getPath()).sendToTarget();

                    }


                }
        );
    }

    //同步请求，返回响应体文本
    public static String get(String url) throws IOException {
        // Blocks the calling thread until the whole body is read, so it must run off the Android
        // main thread. Network errors surface as IOException, and a non-success status still
        // returns whatever body came back.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        return response.body().string();
    }


}
