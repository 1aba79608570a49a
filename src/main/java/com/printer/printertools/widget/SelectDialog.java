/*
 * Builds a centered confirmation dialog with a title, a message and two buttons, styled by
 * MiddleDialogStyle. Callers fill in text and colours through the setters and attach their own
 * click listeners. The dialog adds no handlers, so a button closes it only if the supplied
 * listener calls dismiss.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.printer.printertools.R;

public class SelectDialog extends Dialog {
    private TextView Title;
    private TextView Content;
    private Button positiveButton;
    private Button negativeButton;

    public SelectDialog(Context context) {
        // The view is inflated from getContext() after super, so it picks up the dialog's themed
        // context.
        super(context, R.style.MiddleDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_tips, null);
        Title = view.findViewById(R.id.tv_title);
        Content = view.findViewById(R.id.tv_content);
        positiveButton = view.findViewById(R.id.btn_sure);
        negativeButton = view.findViewById(R.id.btn_cancle);
        this.setContentView(view);
    }

    /**
     * Overloads Dialog's setTitle(CharSequence) for String arguments only, and writes into the
     * layout's own title view rather than the window title.
     */
    public void setTitle(String msg) {
        Title.setText(msg);
    }

    public void setTitleColor(int color) {
        Title.setTextColor(color);
    }

    public void setContent(String msg) {
        Content.setText(msg);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnPositiveTextColor(int color){
        positiveButton.setTextColor(color);
    }
    public void setOnPositiveText(String msg){
        positiveButton.setText(msg);
    }
    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setOnNegativeText(String msg){
        negativeButton.setText(msg);
    }
    public void setOnNegativeTextColor(int color){
        negativeButton.setTextColor(color);
    }
}
