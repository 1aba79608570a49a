/*
 * Shows a bottom-anchored dialog with two numeric text fields and turns them into a fixed byte
 * command. init inflates the layout and wires both buttons to onClick. A caller may preset the
 * first field with setContent, registers a Listen, then calls showOnBottom. On accept, both
 * trimmed fields must hold integers; each value is narrowed to one byte and appended to a constant
 * prefix, the array goes to the listener, and the dialog closes. An empty field shows a toast and
 * keeps the dialog open.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.printer.printertools.R;
import com.printer.printertools.util.ToastUtils;

import java.util.Random;

public class ReleasePageDialog extends Dialog implements View.OnClickListener {
    String TAG = "SelectListViewDialog";
    private EditText et_frequency;
    private EditText et_time;
    private Button positiveButton;
    private Button negativeButton;
    private Context mContext;
    private Listen listen;

    public ReleasePageDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ReleasePageDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    /**
     * Both constructors run this before any setter can be called, and setContent, getFrequency,
     * getTime and setGravity all use the views found here.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_page, null);
        et_frequency = view.findViewById(R.id.et_frequency);
        et_time = view.findViewById(R.id.et_time);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Builds length characters, each picked at random from sixteen uppercase hex digits. A length
     * of 0 or less yields an empty string. Nothing in this dialog calls it.
     */
    public static String getRandomString(int length) {  //length表示生成字符串的长度
        String base = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        int range = base.length();
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(range)));
        }
        return sb.toString();
    }

    /**
     * Anchors the window to the bottom at full width and pads the decor view by padding on the
     * left, right and bottom. Back and outside-touch cancelling are turned off, so only the two
     * buttons close it.
     */
    public void showOnBottom(int padding) {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(padding, 0, padding, padding);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    public void setContent(String content) {
        et_frequency.setText(content);
    }

    public String getFrequency() {
        return et_frequency.getText().toString().trim();
    }

    public String getTime() {
        return et_time.getText().toString().trim();
    }

    public void setGravity(int gravity) {
        et_frequency.setGravity(gravity);
    }

    public void setListen(Listen listen) {
        this.listen = listen;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_refuse:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_dialog_accept:
                // Frequency is checked before time, so when both are empty only the frequency
                // toast appears.
                String frequency = getFrequency();
                if (!TextUtils.isEmpty(frequency)) {
                    String time = getTime();
                    if(!TextUtils.isEmpty(time)){
                        byte[] bytes;
                        try {
                            // The cast keeps only the low 8 bits of each parsed int, so 300
                            // becomes 44 (300 - 256) and -1 becomes 0xFF. Negative and oversized
                            // numbers therefore pass without complaint.
                            bytes = new byte[]{0x1F, 0x1B, 0x1F, 0x7E, 0x15, 0x15, 0x14, 0x14, 0x13, 0x13, (byte) Integer.parseInt(frequency), (byte) Integer.parseInt(time)};
                        } catch (NumberFormatException e) {
                            // Non-numeric input leaves the switch with no toast and no callback,
                            // and the dialog stays open.
                            break;
                        }
                        // Without a listener the bytes are dropped, but the dialog still closes.
                        if (listen != null) {
                            listen.onDetermine(bytes);
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }else{
                        ToastUtils.shortToast(getContext(), mContext.getString(R.string.minute)+ mContext.getString(R.string.input_empty));
                    }
                } else {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.frequency)+ mContext.getString(R.string.input_empty));
                }
                break;
        }
    }

    public interface Listen {
        void onDetermine(byte[] bytes);
    }

}
