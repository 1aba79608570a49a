/*
 * Shows a dialog where the user edits a manufacturer and model pair, prefilled from the saved
 * bean. On accept it saves the pair and hands the listener a byte command built from it. The
 * command is a fixed 12-byte header followed by a length-prefixed descriptor string. All of that
 * string's bytes except the last pass through a per-byte transform. Each constructor runs init, so
 * the views and bean exist as soon as the dialog is built. The listener must be set before accept
 * is pressed, or no command is delivered.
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
import android.widget.EditText;

import com.printer.printertools.R;
import com.printer.printertools.bean.OemBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.ToastUtils;

public class OemSettingDialog extends Dialog implements View.OnClickListener {

    private Button positiveButton;
    private Button negativeButton;
    private EditText et_manufacturer;
    private EditText et_model;
    /**
     * Stays null until setListen is called; with no listener, accept still saves the bean and
     * closes the dialog but builds no command.
     */
    private Listen listen;
    private Context mContext;
    /**
     * The single bean loaded in init, updated in place on accept and then written back under the
     * same key.
     */
    private OemBean bean;

    public OemSettingDialog(Context context) {
        super(context);
        // Assigned before init because init inflates the layout and reads strings through this
        // context.
        this.mContext = context;
        init();
    }

    public OemSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected OemSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_oem_setting, null);
        setContentView(view);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        et_manufacturer = view.findViewById(R.id.et_manufacturer);
        et_model = view.findViewById(R.id.et_model);

        // When nothing is stored the lookup yields null, and a fresh bean replaces it so the
        // setters on accept always have an object.
        bean = (OemBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.OEM_BEAN, OemBean.class);
        if (bean == null) {
            bean = new OemBean();
        }
        et_model.setText(bean.getModel());
        et_manufacturer.setText(bean.getManufacturer());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:
                String manufacturer = getManufacturer();
                // TextUtils.isEmpty only tests for zero length and the text is not trimmed, so a
                // name made only of spaces passes this check and the one for the model.
                if (TextUtils.isEmpty(manufacturer)) {
                    ToastUtils.shortToast(mContext, mContext.getString(R.string.manufacturer) + mContext.getString(R.string.input_empty));
                    return;
                }
                String model = getModel();
                if (TextUtils.isEmpty(model)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.oem_model) + mContext.getString(R.string.input_empty));
                    return;
                }
                bean.setManufacturer(manufacturer);
                bean.setModel(model);
                // The pair is saved before the listener runs, so it persists even if the command
                // is never sent.
                ShaPresDataSource.getInstance().setParemeter(ConstantsString.OEM_BEAN, bean);
                if (listen != null) {
                    byte[] cmd = command(manufacturer, model);
                    listen.onDetermine(cmd);
                }
                // Guarded so that a click arriving after the dialog is already closed does not
                // dismiss it twice.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_dialog_refuse:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private String getManufacturer() {
        return et_manufacturer.getText().toString();
    }

    private String getModel() {
        return et_model.getText().toString();
    }

    /**
     * Builds a 12-byte fixed header followed by a payload. The payload is two prefix bytes, the
     * descriptor text, then two zero bytes. For example, 100 bytes of encoded text give a 104-byte
     * payload with Array[1] = 103, and 116 bytes in total.
     */
    private byte[] command(String Manufacturer, String Model) {
        byte[] Command = new byte[]{0x1f, 0x1b, 0x1f, 0x5c, 0x09, 0x08, 0x07, 0x01, 0x02, 0x03, 0x04, 0x05};
        if (!TextUtils.isEmpty(Manufacturer) ) {
            // The manufacturer gets a space before its semicolon while the model below does not;
            // both feed the fixed field order of the descriptor string.
            Manufacturer = Manufacturer + " ;";
        } else {
            Manufacturer = "Gprinter;";
        }
        if (!TextUtils.isEmpty(Model) ) {
            Model = Model + ";";
        } else {
            Model = "GP-M322  ;";
        }
        String Info[] = {"MANUFACTURER:", Manufacturer, "COMMAND SET:", "TSPL;", "MODEL:", Model,
                "CLASS: PRINTER; PROTOCOLS: IEEE1284.4; OPTIONS: INTPSRVR;"};
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < Info.length; i++)
            sb.append(Info[i]);
        String str = sb.toString();
        // On Android getBytes() encodes as UTF-8, so Length counts bytes, not characters; "é" adds
        // two.
        byte[] str_byte = str.getBytes();
        int Length  = str_byte.length;
        byte[] Array = new byte[Length + 4];
        System.arraycopy(str_byte, 0, Array, 2, Length);
        Array[0] = (byte) 0;
        // Only the low 8 bits survive the cast: Length 200 stores 203 as byte 0xCB.
        Array[1] = (byte) (Length + 3);

        // Stops one short of the end, so the final byte stays zero while the two prefix bytes and
        // the other trailing zero are transformed.
        for (int i = 0; i < Array.length - 1; i++) {
            Array[i] = SetOemencrypt(Array[i]);
        }

        return ByteUtils.concat(Command, Array);
    }

    // 加密
    private byte SetOemencrypt(byte i) {
        // Subtracts 15 and then XORs three constants, which together amount to XOR with 0xE9. For
        // example, 0x0F becomes 0x00 and then 0xE9, and a zero byte becomes 0xF1 and then 0x18.
        // Arithmetic wraps within a byte.
        byte Code1 = (byte) (i - 15);
        byte Code2 = (byte) (Code1 ^ 0x34);
        byte Code3 = (byte) (Code2 ^ 0x57);
        byte Code4 = (byte) (Code3 ^ 0x8A);
        return Code4;
    }

    public void setListen(Listen listen) {
        this.listen = listen;
    }

    /**
     * Docks the dialog full-width at the bottom with the given side and bottom padding. It
     * disables back-key and outside-touch cancelling, so only the two buttons close it. show() is
     * called last so that all the window attributes are already in place.
     */
    public void showOnBottom(int margin) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(margin, 0, margin, margin);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Receives the complete header-plus-payload command after the bean has been saved.
     */
    public interface Listen {
        void onDetermine(byte[] cmd);
    }
}
