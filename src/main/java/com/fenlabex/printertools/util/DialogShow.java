package com.fenlabex.printertools.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlabex.printertools.R;

/**
 * 确认对话框：标题、内容、取消与确定按钮。按钮只调用调用方的监听，关闭由监听决定
 */
public class DialogShow extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final Button btnPositive;
    private final Button btnNegative;

    public DialogShow(Context context) {
        super(context, R.style.MiddleDialogStyle);
        setContentView(R.layout.dialog_show);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_show_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_show_content);
        btnPositive = (Button) findViewById(R.id.btn_dialog_show_positive);
        btnNegative = (Button) findViewById(R.id.btn_dialog_show_negative);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btnPositive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnNegative.setOnClickListener(listener);
    }

    public void setOnPositiveText(String text) {
        btnPositive.setText(text);
    }

    public void setOnNegativeText(String text) {
        btnNegative.setText(text);
    }
}
