/*
 * Lets the user tick six check boxes and pick one of four baud rates, packs them into one setting
 * byte, shows that byte as a two-digit hex label and sends it as the last byte of an 11-byte
 * command. Every check change on any of the ten buttons calls initHex, which recomputes the byte
 * from the current states and refreshes the label. The confirm button dismisses the dialog and,
 * when a CallBack is set, rebuilds the same byte and passes the command on; the close icon only
 * dismisses.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.printer.printertools.R;

public class TSPLDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set through setCallBackListen; when null, confirming only closes the dialog.
     */
    CallBack callBack;
    private Button dip1sure;
    private CheckBox cutter, beep, ribbon, sensor, feed, face;
    private RadioButton b9600, b19200, b38400, b115200;
    private ImageView close_dip1;
    private TextView hex;

    private Context mContext;

    public TSPLDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TSPLDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_tspl, null);
        close_dip1 = (ImageView) root.findViewById(R.id.close_dip1);
        close_dip1.setOnClickListener(this);
        hex = (TextView) root.findViewById(R.id.hex);
        dip1sure = (Button) root.findViewById(R.id.dip1sure);
        dip1sure.setOnClickListener(this);
        cutter = (CheckBox) root.findViewById(R.id.cb_cutter);
        cutter.setOnCheckedChangeListener(this);
        beep = (CheckBox) root.findViewById(R.id.cb_beep);
        beep.setOnCheckedChangeListener(this);
        ribbon = (CheckBox) root.findViewById(R.id.cb_ribbon);
        ribbon.setOnCheckedChangeListener(this);
        sensor = (CheckBox) root.findViewById(R.id.cb_sensor);
        sensor.setOnCheckedChangeListener(this);
        feed = (CheckBox) root.findViewById(R.id.cb_feed);
        feed.setOnCheckedChangeListener(this);
        face = (CheckBox) root.findViewById(R.id.cb_face);
        face.setOnCheckedChangeListener(this);
        b9600 = (RadioButton) root.findViewById(R.id.rb_9600);
        b9600.setOnCheckedChangeListener(this);
        b19200 = (RadioButton) root.findViewById(R.id.rb_19200);
        b19200.setOnCheckedChangeListener(this);
        b38400 = (RadioButton) root.findViewById(R.id.rb_38400);
        b38400.setOnCheckedChangeListener(this);
        b115200 = (RadioButton) root.findViewById(R.id.rb_115200);
        b115200.setOnCheckedChangeListener(this);
        setContentView(root);
        // Runs once after all listeners are attached, so the label reflects the layout's initial
        // check states before any change.
        initHex();
    }

    private void initHex() {
        // Bit layout: bit 0 is cleared when beep is ticked, bit 1 set for cutter, bit 2 cleared
        // for ribbon, bit 3 set for sensor, bit 4 cleared for feed and bit 5 set for face. For
        // example, with all six boxes unticked the steps give 0xFF, 0xFD, 0xFD, 0xF5, 0xF5, 0xD5.
        byte dpi = (byte) (beep.isChecked() ? 0xfe : 0xff);
        dpi = (byte) (cutter.isChecked() ? dpi | 0x02 : dpi & 0xfd);
        dpi = (byte) (ribbon.isChecked() ? dpi & 0xfb : dpi | 0x04);
        dpi = (byte) (sensor.isChecked() ? dpi | 0x08 : dpi & 0xf7);
        dpi = (byte) (feed.isChecked() ? dpi & 0xef : dpi | 0x10);
        dpi = (byte) (face.isChecked() ? dpi | 0x20 : dpi & 0xdf);

        // Each baud test masks to the low six bits, then sets bits 7..6: 9600 gives 00, 38400 01,
        // 19200 10 and 115200 11. Continuing the example, 9600 turns 0xD5 into 0x15. With none
        // checked, bits 6 and 7 stay set from the 0xFF start, the same result as 115200; with
        // several checked, the last test wins.
        if (b9600.isChecked()) {
            dpi &= 0x3f;
        }
        if (b19200.isChecked()) {
            dpi = (byte) (dpi & 0x3f | 0x80);
        }
        if (b38400.isChecked()) {
            dpi = (byte) (dpi & 0x3f | 0x40);
        }
        if (b115200.isChecked()) {
            dpi = (byte) (dpi & 0x3f | 0xc0);
        }
        try {
            String s = "";
            // Masking with 0xFF stops sign extension, so 0xD5 prints as d5 and not ffffffd5. A
            // single digit such as 5 is padded to 05, giving labels like DIP 15.
            String hexStr = Integer.toHexString(dpi & 0xFF);
            switch (hexStr.length()) {
                case 1:
                    hexStr = "0" + hexStr;
                    break;
                case 2:
                    break;
            }
            s += hexStr;
            hex.setText("DIP " + s.toUpperCase().trim());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dip1:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.dip1sure:
                if (isShowing()) {
                    dismiss();
                }
                if (callBack != null) {
                    // Must encode exactly as initHex does, so the sent byte matches the hex label
                    // the user saw.
                    byte dpi = (byte) (beep.isChecked() ? 0xfe : 0xff);
                    dpi = (byte) (cutter.isChecked() ? dpi | 0x02 : dpi & 0xfd);
                    dpi = (byte) (ribbon.isChecked() ? dpi & 0xfb : dpi | 0x04);
                    dpi = (byte) (sensor.isChecked() ? dpi | 0x08 : dpi & 0xf7);
                    dpi = (byte) (feed.isChecked() ? dpi & 0xef : dpi | 0x10);
                    dpi = (byte) (face.isChecked() ? dpi | 0x20 : dpi & 0xdf);
                    if (b9600.isChecked()) {
                        dpi &= 0x3f;
                    }
                    if (b19200.isChecked()) {
                        dpi = (byte) (dpi & 0x3f | 0x80);
                    }
                    if (b38400.isChecked()) {
                        dpi = (byte) (dpi & 0x3f | 0x40);
                    }
                    if (b115200.isChecked()) {
                        dpi = (byte) (dpi & 0x3f | 0xc0);
                    }
                    // The setting byte goes last, at index 10, after ten fixed bytes.
                    byte[] cmd = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0xA1, (byte) 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, dpi};
                    callBack.setCommand(cmd);

                }
                break;
        }

    }

    public void setCallBackListen(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fires for both ticking and unticking, and for a radio button losing its check as well as
     * gaining it. A baud change may therefore run initHex twice, but it reads only current states,
     * so the result is the same.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        initHex();
    }

    public static interface CallBack {
        void setCommand(byte[] command);
    }

    /**
     * The window gravity is set to center, then to bottom through the layout params written last.
     * The dialog fills the width, wraps its content height, has no decor padding, and can be
     * cancelled by back key or outside touch.
     */
    public void showOnBottom() {
        android.view.Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }
}
