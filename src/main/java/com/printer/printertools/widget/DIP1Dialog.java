/*
 * Maps four checkboxes and two radio groups onto the bits of one settings byte and hands the
 * finished 11-byte array to a CallBack. The confirm button first dismisses, then builds the array
 * and calls setCommand if a callback was registered with setCallBackListen. The close icon only
 * dismisses. Index 10 starts at 0xFF and each control sets or clears its own bit or bit pair, so a
 * group with nothing checked leaves its bits at 1.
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

public class DIP1Dialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView close_dip1;
    private Button dip1sure;
    private RadioButton gb18030, korean, big5, alpanum, b9600, b19200, b38400, b115200;
    private CheckBox cutter, beep, density, blackMark;
    CallBack callBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dip1:
                if (isShowing())
                    dismiss();
                break;
            // Dismissing before building still works, because the control states are read through
            // the field references, which stay valid after dismiss.
            case R.id.dip1sure:
                if (isShowing())
                    dismiss();
                if (callBack != null) {
                    // For example, with cutter, beep and density checked, blackMark unchecked, and
                    // korean and 115200 selected, the byte goes from 0xFF to 0xFB after density,
                    // 0xDB after korean and 0x5B after 115200.
                    byte[] dip1 = {0x1F, 0x1B, 0x1F, (byte) 0xA3, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, (byte) 0xFF};

                    //---------------------------paratemer_one---------------------
                    if (cutter.isChecked())
                        dip1[10] |= 0x01;
                    else
                        dip1[10] &= 0xFE;

                    if (beep.isChecked())
                        dip1[10] |=0x02;
                    else
                        dip1[10] &= 0xFD;

                    // Density and blackMark work the other way round from cutter and beep:
                    // checking them clears bit 2 or bit 3 instead of setting it.
                    if (density.isChecked())
                        dip1[10] &=0xFB;
                    else
                        dip1[10] |=0x04;

                    if (blackMark.isChecked())
                        dip1[10] &=0xF7;
                    else
                        dip1[10] |=0x08;

                    //---------------------------paratemer_two---------------------
                    if (gb18030.isChecked()) {
                        // Bits 4 and 5 hold the character set: gb18030 gives 11, korean 01, big5
                        // 10 and alpanum 00. Each branch clears the pair with 0xCF before setting
                        // it, so if more than one were checked, the last one tested would win.
                        dip1[10] &=0xCF;
                        dip1[10] |=0x30;
                    }

                    if (korean.isChecked()) {
                        dip1[10] &=0xCF;
                        dip1[10] |=0x10;
                    }

                    if (big5.isChecked()) {
                        dip1[10] &=0xCF;
                        dip1[10] |=0x20;
                    }

                    if (alpanum.isChecked()) {
                        dip1[10] &=0xCF;
                    }

                    //---------------------------pin_rate---------------------
                    if (b9600.isChecked()) {
                        // Bits 6 and 7 hold the rate in the same way: b9600 gives 11, b19200 10,
                        // b38400 00 and b115200 01.
                        dip1[10] &=0x3F;
                        dip1[10] |=0xC0;
                    }

                    if (b19200.isChecked()) {
                        dip1[10] &=0x3F;
                        dip1[10] |=0x80;
                    }

                    if (b38400.isChecked()) {
                        dip1[10] &=0x3F;
                    }

                    if (b115200.isChecked()) {
                        dip1[10] &=0x3F;
                        dip1[10] |=0x40;
                    }
                    callBack.setCommand(dip1);
                }

                break;
        }
    }

    public DIP1Dialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public DIP1Dialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dip1, null);
        close_dip1 = view.findViewById(R.id.close_dip1);
        close_dip1.setOnClickListener(this);
        dip1sure = view.findViewById(R.id.dip1sure);
        dip1sure.setOnClickListener(this);
        cutter = view.findViewById(R.id.cb_cutter);
        beep = view.findViewById(R.id.cb_beep);
        density = view.findViewById(R.id.cb_ribbon);
        blackMark = view.findViewById(R.id.cb_sensor);
        gb18030 = view.findViewById(R.id.rb_gb18030);
        korean = view.findViewById(R.id.rb_korean);
        big5 = view.findViewById(R.id.rb_big5);
        alpanum = view.findViewById(R.id.alpahnum);
        b9600 = view.findViewById(R.id.rb_9600);
        b19200 = view.findViewById(R.id.rb_19200);
        b38400 = view.findViewById(R.id.rb_38400);
        b115200 = view.findViewById(R.id.rb_115200);
        setContentView(view);
    }

    public void setCallBackListen(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void setCommand(byte[] command);
    }

    /**
     * The CENTER call is overridden, because the attributes read afterwards are given BOTTOM
     * gravity and written back. The window therefore ends at the bottom with no padding, full
     * width and wrapped height.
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
