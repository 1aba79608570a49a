package com.fenlabex.printertools.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlabex.printertools.R;

/**
 * 下载进度对话框
 */
public class DialogDownload extends Dialog {
    private final ProgressBar pbDownload;
    private final TextView tvPercentage;
    private final TextView tvInfo;

    public DialogDownload(Context context) {
        super(context, R.style.MiddleDialogStyle);
        setContentView(R.layout.dialog_download);
        pbDownload = (ProgressBar) findViewById(R.id.pb_download);
        tvPercentage = (TextView) findViewById(R.id.tv_download_percentage);
        tvInfo = (TextView) findViewById(R.id.tv_download_info);
    }

    /**
     * 注意参数顺序：总量在前
     */
    public void setProgress(float total, float progress) {
        pbDownload.setMax(100);
        pbDownload.setProgress(total > 0 ? (int) (progress / total * 100) : 0);
    }

    public void setDownloadPercentage(String percentage) {
        tvPercentage.setText(percentage);
    }

    public void setDownloadInfo(String info) {
        tvInfo.setText(info);
    }
}
