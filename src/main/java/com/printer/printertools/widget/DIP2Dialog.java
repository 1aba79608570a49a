/*
 * Encodes three checkboxes and one character-width radio group into the bits of index 10 of an
 * 11-byte array and passes it to a CallBack. Confirm builds and sends the array only when a
 * callback is registered, then dismisses, and the close icon just dismisses. Index 10 starts at
 * 0xFF and bits 0 to 2 are never touched, so they always go out as 1.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.printer.printertools.R;

public class DIP2Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView iv_close;
    private Button dip2sure;
    private CheckBox perforatePaper, cutterWithDrawer, paperEndCopyMode;
    private RadioButton c32, c42, c48;
    CallBack callBack;

    public DIP2Dialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DIP2Dialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dip2, null);
        perforatePaper = view.findViewById(R.id.cb_paper_hole);
        cutterWithDrawer = view.findViewById(R.id.cb_open_box_cut_paper);
        paperEndCopyMode = view.findViewById(R.id.cb_printing_out_of_paper);
        c32 = view.findViewById(R.id.rb_32_char);
        c42 = view.findViewById(R.id.rb_42_char);
        c48 = view.findViewById(R.id.rb_48_char);
        iv_close = view.findViewById(R.id.close_dip2);
        iv_close.setOnClickListener(this);
        dip2sure = view.findViewById(R.id.dip2sure);
        dip2sure.setOnClickListener(this);
        setContentView(view);
    }

    public void setCallBackListen(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void setCommand(byte[] command);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dip2:
                if (isShowing())
                    dismiss();
                break;
            case R.id.dip2sure:
                if (callBack != null) {
                    // Every checkbox here works in reverse: checked clears its bit (bit 3, 6 or
                    // 7), and unchecked sets it.
                    byte[] dip2 = {0x1F, 0x1B, 0x1F, (byte) 0xA4, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, (byte) 0xFF};
                    //---------------------------paratemer_one---------------------
                    if (perforatePaper.isChecked()) {
                        dip2[10] &= 0xF7;
                    } else {

                        dip2[10] |= 0x08;
                    }

                    //---------------------------paratemer_two---------------------
                    if (c32.isChecked()) {
                        // Bits 4 and 5 hold the width: c32 gives 10, c42 01 and c48 11. With none
                        // checked they stay 11, the same pattern as c48.
                        dip2[10] &= 0xCF;
                        dip2[10] |= 0x20;
                    }

                    if (c42.isChecked()) {
                        dip2[10] &= 0xCF;
                        dip2[10] |= 0x10;
                    }

                    if (c48.isChecked()) {
                        dip2[10] &= 0xCF;
                        dip2[10] |= 0x30;
                    }

                    //---------------------------paratemer_three---------------------
                    if (cutterWithDrawer.isChecked())
                        dip2[10] &= 0xBF;
                    else
                        dip2[10] |= 0x40;

                    //---------------------------paratemer_four---------------------
                    if (paperEndCopyMode.isChecked())
                        dip2[10] &= 0x7F;
                    else
                        dip2[10] |= 0x80;


                    // For example, with perforatePaper checked, c42 selected and the other two
                    // boxes unchecked, the byte goes to 0xF7, then 0xC7 and 0xD7 in the c42
                    // branch, and the last two steps leave it at 0xD7.
                    callBack.setCommand(dip2);
                }
                // Unlike DIP1Dialog, the command is delivered before dismiss, and the dialog
                // closes even when no callback is set.
                if (isShowing())
                    dismiss();
                break;
        }
    }

    /**
     * The window gravity ends as BOTTOM, because the attributes written afterwards override the
     * CENTER call. No padding is applied.
     */
    public void showOnBottom() {
        Window dialogWindow = this.getWindow();
        //设置dialog从屏幕底部弹出
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }
}
