/*
 * Packs the states of five checkboxes, the 42-character radio button and four baud-rate radio
 * buttons into one DIP setting byte. Each check change calls initHex, which recomputes that byte,
 * switches each checkbox label between its on and off string, and shows the byte as "DIP" followed
 * by two upper-case hex digits. The confirm button dismisses the dialog. If a CallBack was set
 * through setCallBackListen, it also derives the byte again from the current states and passes it
 * as the last byte of an 11-byte command. The close button only dismisses.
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

public class DIP80Dialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Stays null until setCallBackListen is called; while it is null the confirm button only
     * closes the dialog.
     */
    CallBack callBack;
    private TextView hex;
    private RadioButton b9600, b19200, b38400, b115200;
    private Button dip1sure;
    private CheckBox cutter;
    private CheckBox beep;
    private CheckBox density;
    private CheckBox two_byte;
    private RadioButton rb_42_char;
    private RadioButton rb_48_char;
    private CheckBox cb_cutter_width_cash_box;
    private Context mContext;
    private ImageView close_dip1;

    public DIP80Dialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DIP80Dialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Runs once from each constructor. Every checkbox and radio button gets this class as its
     * change listener, so any toggle refreshes the display. initHex runs last, so labels and hex
     * value match the checked states the layout starts with.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_80_dip, null);

        //bind views
        close_dip1 = view.findViewById(R.id.close_dip1);
        close_dip1.setOnClickListener(this);
        hex = view.findViewById(R.id.hex);
        dip1sure = view.findViewById(R.id.dip1sure);
        dip1sure.setOnClickListener(this);
        cutter = view.findViewById(R.id.cb_cutter);
        cutter.setOnCheckedChangeListener(this);
        beep = view.findViewById(R.id.cb_beep);
        beep.setOnCheckedChangeListener(this);
        density = view.findViewById(R.id.cb_density);
        density.setOnCheckedChangeListener(this);
        two_byte = view.findViewById(R.id.cb_two_byte);
        two_byte.setOnCheckedChangeListener(this);
        cb_cutter_width_cash_box = view.findViewById(R.id.cb_cutter_width_cash_box);
        cb_cutter_width_cash_box.setOnCheckedChangeListener(this);
        rb_42_char = view.findViewById(R.id.rb_42_char);
        rb_42_char.setOnCheckedChangeListener(this);
        rb_48_char = view.findViewById(R.id.rb_48_char);
        rb_48_char.setOnCheckedChangeListener(this);
        b9600 = view.findViewById(R.id.rb_9600);
        b9600.setOnCheckedChangeListener(this);
        b19200 = view.findViewById(R.id.rb_19200);
        b19200.setOnCheckedChangeListener(this);
        b38400 = view.findViewById(R.id.rb_38400);
        b38400.setOnCheckedChangeListener(this);
        b115200 = view.findViewById(R.id.rb_115200);
        b115200.setOnCheckedChangeListener(this);

        setContentView(view);
        //init hex display
        initHex();
    }

    private void initHex() {
        // Bit 0 is 1 when the cutter box is checked. Starting from 0xff or 0xfe also leaves bits 6
        // and 7 set, which matters when no baud button is checked.
        byte b7 = cutter.isChecked() ? (byte) 0xff : (byte) 0xfe;
        // Bits 1, 2, 4 and 5 are cleared when their control is checked and set when it is not. Bit
        // 3 works the other way and is set when two_byte is checked.
        byte b6 = beep.isChecked() ? (byte) (b7 & (byte) 0xfd) : (byte) (b7 | (byte) 0x02);
        byte b5 = density.isChecked() ? (byte) (b6 & (byte) 0xfb) : (byte) (b6 | (byte) 0x04);
        byte b4 = two_byte.isChecked() ? (byte) (b5 | (byte) 0x08) : (byte) (b5 & (byte) 0xf7);
        // Bit 4 depends only on rb_42_char, so it is set whenever the 48-character button or
        // neither button is selected.
        byte b3 = rb_42_char.isChecked() ? (byte) (b4 & (byte) 0xef) : (byte) (b4 | (byte) 0x10);
        byte b2 = cb_cutter_width_cash_box.isChecked() ? (byte) (b3 & (byte) 0xdf) : (byte) (b3 | (byte) 0x20);

        // Each baud block keeps the low six bits with 0x3f and writes bits 6 and 7: 9600 gives 10,
        // 19200 gives 11, 38400 gives 00 and 115200 gives 01. With none checked, the top bits stay
        // 11 from the start value; if several were checked, the last matching block decides.
        if (b9600.isChecked()) {
            b2 &= (byte) 0x3f;
            b2 |= (byte) 0x80;
        }

        if (b19200.isChecked()) {
            b2 &= (byte) 0x3f;
            b2 |= (byte) 0xC0;
        }

        if (b38400.isChecked()) {
            b2 &= (byte) 0x3f;
            b2 |= (byte) 0x00;
        }

        if (b115200.isChecked()) {
            b2 &= (byte) 0x3f;
            b2 |= (byte) 0x40;
        }
        try {

            if (cutter.isChecked()) {
                cutter.setText(mContext.getText(R.string.cut_on));
            } else {
                cutter.setText(mContext.getText(R.string.cut_off));
            }
            if (beep.isChecked()) {
                beep.setText(mContext.getText(R.string.beep_on));
            } else {
                beep.setText(mContext.getText(R.string.beep_off));
            }

            if (density.isChecked()) {
                density.setText(mContext.getText(R.string.density_dark));
            } else {
                density.setText(mContext.getText(R.string.density_light));
            }
            if (two_byte.isChecked()) {
                two_byte.setText(mContext.getText(R.string.kan_ji_mode));
            } else {
                two_byte.setText(mContext.getText(R.string.international));
            }

            if (cb_cutter_width_cash_box.isChecked()) {
                cb_cutter_width_cash_box.setText(mContext.getText(R.string.open_box_cut_paper_on));
            } else {
                cb_cutter_width_cash_box.setText(mContext.getText(R.string.open_box_cut_paper_off));
            }

            // The mask turns the signed byte into 0 to 255 before formatting; without it, a byte
            // such as 0xB6 would widen to a negative int and print as ffffffb6.
            int show = b2 & 0xff;
            String userAscll = "";
            String hex1 = Integer.toHexString(show);
            // Values below 0x10 give one digit and are padded, so 0x06 shows as DIP 06.
            if (hex1.length() == 1) {
                hex1 = '0' + hex1;
            }
            userAscll += hex1;
            hex.setText("DIP " + userAscll.toUpperCase().trim());
        } catch (Exception e) {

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
                    byte[] command = new byte[11];
                    command[0] = 0x1f;
                    command[1] = 0x1b;
                    command[2] = 0x1f;
                    command[3] = (byte) 0xA1;
                    command[4] = 0x10;
                    command[5] = 0x11;
                    command[6] = 0x12;
                    command[7] = 0x13;
                    command[8] = 0x14;
                    command[9] = 0x15;
                    // Same derivation as initHex, repeated from the current states. Example with
                    // all checkboxes and rb_42_char unchecked and 9600 selected: 0xfe, 0xfe, 0xfe,
                    // 0xf6, 0xf6, 0xf6, masked to 0x36 and ORed with 0x80, giving 0xB6 for byte
                    // 10.
                    byte b7 = cutter.isChecked() ? (byte) 0xff : (byte) 0xfe;
                    byte b6 = beep.isChecked() ? (byte) (b7 & (byte) 0xfd) : (byte) (b7 | (byte) 0x02);
                    byte b5 = density.isChecked() ? (byte) (b6 & (byte) 0xfb) : (byte) (b6 | (byte) 0x04);
                    byte b4 = two_byte.isChecked() ? (byte) (b5 | (byte) 0x08) : (byte) (b5 & (byte) 0xf7);
                    byte b3 = rb_42_char.isChecked() ? (byte) (b4 & (byte) 0xef) : (byte) (b4 | (byte) 0x10);
                    byte b2 = cb_cutter_width_cash_box.isChecked() ? (byte) (b3 & (byte) 0xdf) : (byte) (b3 | (byte) 0x20);

                    if (b9600.isChecked()) {
                        b2 &= (byte) 0x3f;
                        b2 |= (byte) 0x80;
                    }

                    if (b19200.isChecked()) {
                        b2 &= (byte) 0x3f;
                        b2 |= (byte) 0xC0;
                    }

                    if (b38400.isChecked()) {
                        b2 &= (byte) 0x3f;
                        b2 |= (byte) 0x00;
                    }

                    if (b115200.isChecked()) {
                        b2 &= (byte) 0x3f;
                        b2 |= (byte) 0x40;
                    }

                    command[10] = b2;
                    callBack.setCommand(command);
                }
                break;
        }
    }

    public void setCallBackListen(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the checked and the unchecked side of a change land here; initHex reads every
        // control, so which button fired does not matter.
        initHex();
    }

    public interface CallBack {
        void setCommand(byte[] command);
    }

    /**
     * The later lp.gravity = Gravity.BOTTOM writes the same window attributes that
     * setGravity(Gravity.CENTER) just set, so the dialog ends full width at the bottom. It can be
     * cancelled with back or an outside touch.
     */
    public void showOnBottom() {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }
}
