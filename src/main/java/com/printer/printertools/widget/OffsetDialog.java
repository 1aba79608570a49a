/*
 * Shows a dialog for entering x and y offsets, prefilled from the saved bean. On accept it checks
 * both, saves them and passes the listener a 12-byte command. The command's last two bytes are
 * each offset multiplied by 8. Checking stops at the first failing field and shows a toast,
 * leaving the dialog open. Setters let callers retitle the dialog, restyle or rebind the buttons
 * and filter the x field.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.printer.printertools.bean.OffsetBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.util.ToastUtils;

public class OffsetDialog extends Dialog implements View.OnClickListener {

    String TAG = "SelectListViewDialog";
    private TextView tv_title;
    private Button positiveButton;
    private Button negativeButton;
    private EditText et_x;
    private EditText et_y;
    private Listen listen;
    private Context mContext;
    private OffsetBean bean;


    /**
     * Empties the field whenever its whole text becomes exactly "0". Deleting the 1 from "10"
     * therefore clears it, while "05" is left as is. The shown code never attaches it to either
     * field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            String temp = editable.toString();
            if (editable.toString().length() == 1) {
                if ((temp.equals("0"))) {
                    editable.clear();
                }
            }
        }
    };

    public OffsetDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public OffsetDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * Views are looked up on the inflated view itself, so the prefill works before setContentView
     * attaches it.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_offset, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        et_x = view.findViewById(R.id.et_x_edit);
        et_y = view.findViewById(R.id.et_y_edit);
        positiveButton = (Button) view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = (Button) view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);

        bean = (OffsetBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.OFFSET_BEAN, OffsetBean.class);
        if (bean == null) {
            bean = new OffsetBean();
        }
        // The stored numbers are turned into text by string concatenation before being placed in
        // the fields.
        setX(bean.getX() + "");
        setY(bean.getY() + "");

        setContentView(view);
    }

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

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Only the x field receives the filters; y keeps its own.
     */
    public void setEditFilters(InputFilter[] filters) {
        et_x.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:
                String x = getXInputContent();
                if (TextUtils.isEmpty(x)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.input_empty));
                    return;
                }
                String y = getYInputContent();
                if (TextUtils.isEmpty(y)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.input_empty));
                    return;
                }
                // The inputs are trimmed but not otherwise checked. Text that is not an integer,
                // or that overflows int, makes parseInt throw NumberFormatException instead of
                // showing a toast.
                int _x = Integer.parseInt(x);
                int _y = Integer.parseInt(y);
                // Only the upper bound is checked here (32 and above is rejected), separately for x and then y.
                if (_x >= 32) {
                    ToastUtils.shortToast(getContext(), String.format(mContext.getString(R.string.input_offset), "x"));
                    return;
                }
                if (_y >= 32) {
                    ToastUtils.shortToast(getContext(), String.format(mContext.getString(R.string.input_offset), "y"));
                    return;
                }
                bean.setX(_x);
                bean.setY(_y);
                // Offsets are saved before the command is built, so the stored values do not
                // depend on a listener being set.
                ShaPresDataSource.getInstance().setParemeter(ConstantsString.OFFSET_BEAN, bean);

                byte[] offset = new byte[12];
                // Already 12 bytes long, so the copy fills the whole command and indexes 10 and 11
                // are overwritten below.
                byte[] head = {0x1f, 0x1b, 0x1f, (byte) 0x8d, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0, 0};
                System.arraycopy(head, 0, offset, 0, head.length);
                // Each offset is multiplied by 8 and kept to the low 8 bits. For example, x 5
                // gives 40, and x 31 gives 248, stored as byte 0xF8.
                offset[10] = (byte) (_x * 8);
                offset[11] = (byte) (_y * 8);

                if (listen != null) {
                    listen.onDetermine(offset);
                }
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

    public void setX(String x) {
        et_x.setText(x);
    }

    public String getXInputContent() {
        // Trimmed, so "  7 " parses as 7 and whitespace-only input counts as empty.
        return et_x.getText().toString().trim();
    }


    public void setY(String x) {
        et_y.setText(x);
    }

    public String getYInputContent() {
        return et_y.getText().toString().trim();
    }

    /**
     * Replaces this dialog as the button's listener, so checking, saving, building the command and
     * dismissing on accept no longer happen.
     */
    public void setOnPositiveOnclick(View.OnClickListener onClickListener) {
        positiveButton.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the built-in dismiss, so the caller's listener must close the dialog itself.
     */
    public void setOnNegativeOnclick(View.OnClickListener onClickListener) {
        negativeButton.setOnClickListener(onClickListener);
    }

    public void setOnPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setOnPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setOnNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setOnNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setListen(Listen listen) {
        this.listen = listen;
    }

    /**
     * Called with the 12-byte offset command only after both values pass the checks and have been
     * saved.
     */
    public interface Listen {
        void onDetermine(byte[] offset);
    }
}
