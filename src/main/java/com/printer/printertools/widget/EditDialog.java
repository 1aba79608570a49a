/*
 * Wraps a titled text field with a unit label and accept and refuse buttons in a dialog that
 * callers configure through setters. init inflates the layout and binds the views in each
 * constructor, so every setter works right after construction. The dialog attaches no button
 * listeners itself, and showOnBottom makes it non-cancelable, so the caller's listeners decide
 * when it closes. Optional text watchers, added by setBlueLimit and setInputLimit, shape what the
 * field accepts.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.util.LimitInputTextWatcher;

public class EditDialog extends Dialog {
    String TAG = "SelectListViewDialog";
    private Context mContext;

    public EditDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        tv_unit = view.findViewById(R.id.tv_unit);
        et_text = view.findViewById(R.id.et_dialog_edit);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        negativeButton = view.findViewById(R.id.btn_dialog_refuse);
        setContentView(view);
    }

    /**
     * Padding goes on the left, right and bottom of the decor view only. Back presses and outside
     * touches are ignored, so one of the caller's button listeners has to dismiss the dialog.
     */
    public void showOnBottom(int padding) {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(padding, 0, padding, padding);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    private TextView tv_title;

    private TextView tv_unit;
    private EditText et_text;
    private Button positiveButton;
    private Button negativeButton;

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void setEditFilters(InputFilter[] filters) {
        et_text.setFilters(filters);
    }

    /**
     * Each call adds one more LimitInputTextWatcher; earlier ones are not removed.
     */
    public void setBlueLimit() {
        et_text.addTextChangedListener(new LimitInputTextWatcher(et_text));
    }
    public void setContent(String text) {
        et_text.setText(text);
    }

    public void setUnit(String unit) {
        tv_unit.setText(unit);
    }

    /**
     * Trimmed, so " 12 " comes back as "12".
     */
    public String getInputContent() {
        return et_text.getText().toString().trim();
    }

    public void setGravity(int gravity) {
        et_text.setGravity(gravity);
    }

    public void setOnPositiveOnclick(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeOnclick(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setOnPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setOnPositiveTextColor(int textColor) {
        positiveButton.setTextColor(textColor);
    }

    public void setOnNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setOnNegativeTextColor(int textColor) {
        negativeButton.setTextColor(textColor);
    }

    public void setEditInputType(int type) {
        et_text.setInputType(type);
    }

    /**
     * Passing false adds nothing and removes no watcher added earlier; each true call attaches the
     * same textWatcher again.
     */
    public void setInputLimit(boolean isLimit) {
        if (isLimit)
            et_text.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            // Only a field holding exactly "0" is cleared, so a number cannot begin with zero when
            // typed into an empty field, while "10" or "05" stays. clear() fires this callback
            // again with empty text, which does not match, so it does not loop.
            if (s.toString().length() == 1 && editable.equals("0")) {
                s.clear();
                return;
            }
        }
    };

}
