/*
 * A simple message dialog in the MiddleDialogStyle theme: the constructor inflates the tips layout
 * once, keeps its message view and single confirm button, and installs it as the content, and the
 * setters only change those two views afterwards.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.printer.printertools.R;

public class TipsDialog extends Dialog {
    private TextView Content;
    private Button   positiveButton;

    public TipsDialog(Context context) {
        super(context,R.style.MiddleDialogStyle);
        // Inflated with no parent. Every setter below relies on the two lookups that follow, so
        // they are only valid after construction has finished.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips,null);
        Content = (TextView) view.findViewById(R.id.tips_content);
        positiveButton = (Button) view.findViewById(R.id.btn_tips_confirm);
        setContentView(view);
    }
    public void setContent(String content){
        Content.setText(content);
    }
    /**
     * This replaces any earlier listener. Nothing here dismisses the dialog on a click, so the
     * listener must call dismiss() if the dialog should close.
     */
    public void setOnPositiveListener(View.OnClickListener onClickListener){
        positiveButton.setOnClickListener(onClickListener);
    }
    public void setContentTextDirection(int gravity){
        Content.setGravity(gravity);
    }

    public void setOnPositiveTextColor(int color){
        positiveButton.setTextColor(color);
    }

    public void setOnPositiveText(String text){
        positiveButton.setText(text);
    }
}
