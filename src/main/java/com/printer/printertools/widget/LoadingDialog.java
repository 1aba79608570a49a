/*
 * Shows a progress spinner with a tip text in a dialog styled with MiddleDialogStyle unless
 * another theme is passed. showLoadDialog updates the tip even while visible and calls show only
 * when hidden, and close dismisses only a showing dialog, so both can be called repeatedly.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.printer.printertools.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private ProgressBar pb_load;
    private TextView tv_tips;

    public LoadingDialog(Context context) {
        super(context, R.style.MiddleDialogStyle);
        mContext = context;
        init();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        View inflate = View.inflate(mContext, R.layout.dialog_loading, null);
        pb_load = inflate.findViewById(R.id.pb_load);
        tv_tips = inflate.findViewById(R.id.load_tips);
        setContentView(inflate);
    }

    public void showLoadDialog(String tips) {
        tv_tips.setText(tips);
        if (!isShowing()) {
            show();
        }
    }

    public void close(){
        if (isShowing()) {
            dismiss();
        }
    }
}
