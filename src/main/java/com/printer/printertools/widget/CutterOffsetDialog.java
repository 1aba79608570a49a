/*
 * Reads two whole numbers, an offset and a leave-blank amount, and turns them into a 14-byte
 * command passed to a Listen callback. init inflates the layout and wires the accept and refuse
 * buttons to onClick. Accept validates both fields, scales them by 6 or 4 depending on cb_300dpi,
 * and writes them into the last three bytes of one of two templates chosen by rb_advance. The
 * dialog only builds the bytes and sends nothing itself, so a listener must be set with setListen
 * before accept is pressed.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.util.ToastUtils;

public class CutterOffsetDialog extends Dialog implements View.OnClickListener {

    private TextView tv_cutter_title;
    private Context mContext;
    private Button positiveButton, negativeButton;
    private EditText et_offset, et_leave_blank;
    private CheckBox cb_300dpi;
    private RadioButton rb_advance;
    private Listen listen;

    public CutterOffsetDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CutterOffsetDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected CutterOffsetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    /**
     * The title comes from index 1 of the tear_adjustment_num string array, so that array needs at
     * least two entries.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cutter_offset, null);
        setContentView(view);
        tv_cutter_title = view.findViewById(R.id.tv_cutter_title);
        tv_cutter_title.setText(mContext.getResources().getStringArray(R.array.tear_adjustment_num)[1]);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        cb_300dpi = view.findViewById(R.id.cb_300dpi);
        rb_advance = view.findViewById(R.id.rb_advance);
        et_offset = view.findViewById(R.id.et_offset);
        et_leave_blank = view.findViewById(R.id.et_leave_blank);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:
                String trim = getContent();
                // Only empty text is rejected here. Non-digits are caught when parsed below,
                // and the dialog stays open with a toast.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.input_empty));
                } else {

                    // Leave-blank is checked only after the offset passes, so each press shows at
                    // most one empty-field toast.
                    String l = et_leave_blank.getText().toString().trim();
                    if (TextUtils.isEmpty(l)) {
                        ToastUtils.shortToast(getContext(), mContext.getString(R.string.leave_blank) + mContext.getString(R.string.input_empty));
                    } else {
                        // With no listener set, no parsing or command building happens, and the
                        // dialog just closes once both fields are non-empty.
                        if (listen != null) {
                            // The two templates differ only at index 10. Indices 11 to 13 start at
                            // zero and are overwritten below.
                            byte[] cut1 = {(byte) 0x1F, (byte) 0x1B, (byte) 0x1F, (byte) 0x5E, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x07, (byte) 0x08, (byte) 0x09, 0x00, 0x00, 0x00, 0x00};
                            byte[] cut2 = {(byte) 0x1F, (byte) 0x1B, (byte) 0x1F, (byte) 0x5E, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x07, (byte) 0x08, (byte) 0x09, 0x01, 0x00, 0x00, 0x00};
                            // This sets the scale factor: with cb_300dpi checked an entry of 10
                            // becomes 60, and otherwise it becomes 40.
                            int multiple;
                            if (cb_300dpi.isChecked()) {
                                multiple = 6;
                            } else {
                                multiple = 4;
                            }
                            int fen;
                            int lls;
                            // Both values are parsed before any byte is written, so a bad second
                            // field leaves no partly filled command behind.
                            try {
                                fen = Integer.parseInt(trim) * multiple;

                                lls = Integer.parseInt(l) * multiple;
                            } catch (NumberFormatException e) {
                                ToastUtils.shortToast(getContext(), mContext.getString(R.string.str_input_error));
                                return;
                            }


                            // The offset is split low byte first. An offset of 100 with cb_300dpi
                            // gives 600, so index 11 gets 600 % 256 = 88 and index 12 gets 600 /
                            // 256 = 2. The leave-blank value keeps only its low 8 bits at index
                            // 13, so 70 × 4 = 280 is sent as 24.
                            if (rb_advance.isChecked()) {
                                cut1[11] = (byte) (fen % 256);
                                cut1[12] = (byte) (fen / 256);
                                cut1[13] = (byte) lls;
                                listen.onDetermine(cut1);
                            } else {
                                cut2[11] = (byte) (fen % 256);
                                cut2[12] = (byte) (fen / 256);
                                cut2[13] = (byte) lls;
                                listen.onDetermine(cut2);
                            }
                        }

                        // Reached only after both fields were non-empty and, when a listener
                        // exists, parsed. A parse failure returns earlier and keeps the dialog
                        // open.
                        if (isShowing())
                            dismiss();
                    }

                }
                break;
            case R.id.btn_dialog_refuse:
                if (isShowing())
                    dismiss();
                break;
        }
    }

    private String getContent() {
        return et_offset.getText().toString().trim();
    }

    public void setListen(Listen listen) {
        this.listen = listen;
    }

    /**
     * Receives the finished array, which is a local built per press, so each call gets a fresh
     * one.
     */
    public interface Listen {
        void onDetermine(byte[] offset);
    }

    /**
     * Side and bottom padding come from the argument, width fills the screen and height wraps the
     * content.
     */
    public void showOnBottom(int padding) {
        Window dialogWindow = this.getWindow();
        //设置dialog从屏幕底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, padding);
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lParams);
        // Back and outside touches do not cancel. Only the refuse button or a valid numeric accept
        // closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
