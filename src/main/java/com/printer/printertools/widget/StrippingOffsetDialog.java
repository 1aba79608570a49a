/*
 * Shows a dialog that reads a whole-number offset, scales it to dots by a per-resolution factor
 * and hands a fixed 12-byte command carrying that value to a listener. init inflates the layout,
 * hides its spacing row and radio group, relabels the two radio buttons and clears typed offsets
 * that fall out of range. onClick builds the command only when the field is non-empty and a Listen
 * is set, then dismisses. showOnBottom anchors the window at the bottom, makes it non-cancelable
 * and shows it.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class StrippingOffsetDialog extends Dialog implements View.OnClickListener{
    private Button positiveButton,negativeButton;
    private Context mContext;

    private CheckBox cb_300dpi;
    private EditText et_offset;
    private EditText et_leave_blank;
    /**
     * Receiver of the built command; when null, accept still dismisses the dialog but sends
     * nothing.
     */
    private Listen listen;
    private RadioButton rb_advance;
    private RadioButton rb_back;
    private TextView tv_cutter_title;

    public StrippingOffsetDialog(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public StrippingOffsetDialog(Context context, int theme) {
        super(context, theme);
        mContext=context;
        init();
    }

    protected StrippingOffsetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_cutter_offset,null);
        setContentView(view);
        tv_cutter_title= (TextView) view.findViewById(R.id.tv_cutter_title);
        // The title is the third entry of the string array, so that array needs at least three
        // items or this throws ArrayIndexOutOfBoundsException.
        tv_cutter_title.setText(mContext.getResources().getStringArray(R.array.tear_adjustment_num)[2]);
        // The spacing row and radio group of this layout play no part here, so they are hidden.
        view.findViewById(R.id.ll_space).setVisibility(View.GONE);
        view.findViewById(R.id.rg).setVisibility(View.GONE);
        positiveButton= (Button) view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton= (Button) view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        cb_300dpi= (CheckBox) view.findViewById(R.id.cb_300dpi);
        rb_advance= (RadioButton) view.findViewById(R.id.rb_advance);
        rb_back= (RadioButton) view.findViewById(R.id.rb_back);
        rb_advance.setText(R.string.positive);
        rb_back.setText(R.string.negative);
        et_offset= (EditText) view.findViewById(R.id.et_offset);
        et_leave_blank= (EditText) view.findViewById(R.id.et_leave_blank);
        et_offset.setHint("0~30");
        et_offset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any entry outside 0 to 30 is wiped, e.g. typing 31 clears the field. That
                // setText re-enters this watcher with an empty string, whose parse throws and is
                // ignored, so the loop ends. Non-numeric text also throws and is left as typed.
                String str = et_offset.getText().toString().trim();
                try {
                    int offset = Integer.parseInt(str);
                    if(offset > 30 || offset < 0)
                        et_offset.setText("");

                }catch (Exception e){

                }
            }
        });

    }
    public interface Listen{
        /**
         * 设置剥离偏移的回调
         * @param cmd 命令
         */
        void onDetermine(byte[] cmd);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:
                String msg = getContent();
                // An empty field is refused with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.input_empty));
                } else {
                    if(listen!=null){
                        byte[] cmd = new byte[]{0x1F,0x1B,0x1F,0x23,0x02,0x03,0x04,0x07,0x08,0x09,0x00,0x00};
                        // Dots per unit of offset: 8 by default, 12 with the 300 dpi box ticked.
                        int num2=8;
                        if(cb_300dpi.isChecked()){
                            num2=12;
                        }
                        // For example, offset 30 with 300 dpi gives 30 * 12 = 360 dots.
                        int space=(Integer.parseInt(msg))*num2;

                        // offset in dots, low byte first
                        cmd[10] = (byte) (space % 256);
                        // Continuing the example, 360 splits into 360 % 256 = 104 in byte 10 and
                        // 360 / 256 = 1 in byte 11. The 0 to 30 limit keeps the largest value at
                        // 360, well inside two bytes.
                        cmd[11] = (byte) (space / 256);
                        listen.onDetermine(cmd);
                    }
                    // Reached whether or not a listener is set, so accept always closes the dialog
                    // once the field has text.
                    if (isShowing())
                        dismiss();
                }
                break;
            case R.id.btn_dialog_refuse:
                if(isShowing()){
                    dismiss();
                }
                break;
        }
    }

    /**
     * Returns the raw, untrimmed text, unlike the watcher, which trims before parsing.
     */
    private String getContent() {
        return et_offset.getText().toString();
    }
    public void setListen(Listen l){
        listen=l;
    }


    /**
     * padding insets the decor view on the left, right and bottom. The window fills the width and
     * wraps its content height. Because back key and outside touch are disabled, the accept and
     * refuse buttons are the only way to close it.
     */
    public void showOnBottom(int padding){
        android.view.Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(padding,0,padding,padding);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
