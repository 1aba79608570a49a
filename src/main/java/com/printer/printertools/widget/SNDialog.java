/*
 * Collects a serial number and sends it as a byte command, or sends a fixed reset command instead.
 * init loads the saved serial from ShaPresDataSource, or uses a new SNCODEBean when none is found,
 * and pre-fills the field with that number plus one. On accept, a checked reset box sends a
 * constant array through OnReset. Otherwise the typed serial is checked, saved back into the same
 * bean, and combined with the two spinner choices into the OnDetermine payload. The bean is shared
 * by init and onClick, so the stored value is the last serial sent through OnDetermine.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.SNCODEBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.ToastUtils;

public class SNDialog extends Dialog implements View.OnClickListener {
    String TAG = "SelectListViewDialog";
    private TextView tv_title;
    private EditText et_text;
    private Spinner sp_model;
    private Spinner sp_year;
    private CheckBox cb_reset;
    private Button positiveButton;
    private Button negativeButton;
    private Context mContext;
    private OnSNListen listen;
    private SNCODEBean bean;

    public SNDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SNDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sn, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        et_text = view.findViewById(R.id.et_sn);
        cb_reset = view.findViewById(R.id.reset);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        sp_model = view.findViewById(R.id.sp_model);
        sp_year = view.findViewById(R.id.sp_year);
        // A null result falls back to a new bean, so the pre-fill below always has a bean to read.
        bean = (SNCODEBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.SN_CODE, SNCODEBean.class);
        if (bean == null) {
            bean = new SNCODEBean();
        }
        // Increments the saved serial: a stored "000041" parses to 41 and pre-fills "000042".
        // "%06d" pads to six digits but never truncates, so 1000000 stays seven digits. parseInt
        // throws if the stored code is not numeric.
        setContent(String.format("%06d",Integer.parseInt(bean.getSnCode()) + 1));
        setContentView(view);
    }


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

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setListen(OnSNListen listen) {
        this.listen = listen;
    }

    public void setContent(String content) {
        et_text.setText(content);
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
                // With no listener, neither the checks nor the save run, and the dialog simply
                // closes.
                if (listen != null) {
                    // Reset takes priority: the typed serial is ignored and nothing is saved.
                    if (cb_reset.isChecked()) {
                        listen.OnReset(new byte[]{0x1F, 0x1B, 0x1F, 0x53, 0x45, 0x54, 0x53, 0x4E, 0x00});
                    } else {
                        String data = et_text.getText().toString().trim();
                        if (TextUtils.isEmpty(data)) {
                            ToastUtils.shortToast(this.mContext, mContext.getString(R.string.sn_empty));
                            return;
                        } else if (data.length() < 6) {
                            ToastUtils.shortToast(this.mContext,mContext.getString(R.string.sn_length));
                            return;
                        }
                        // Saved before the bytes are built, so the next dialog pre-fills this
                        // serial plus one.
                        bean.setSnCode(data);
                        ShaPresDataSource.getInstance().setParemeter(ConstantsString.SN_CODE, bean);
                        // The last header byte is the serial's character count only, not the
                        // length of the whole second part. A count over 255 wraps when cast.
                        byte[] first = new byte[]{0x1F, 0x1B, 0x1F, 0x53, 0x45, 0x54, 0x53, 0x4E, 0x00, (byte) data.length()};
                        // Concatenates the model item, the year item without its first two
                        // characters (a four-character year keeps its last two), then the serial.
                        // getBytes uses the platform default charset.
                        byte[] second = (sp_model.getSelectedItem().toString() + sp_year.getSelectedItem().toString().substring(2) + data).getBytes();
                        listen.OnDetermine(ByteUtils.concat(first, second));
                    }
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public interface OnSNListen {
        void OnDetermine(byte[] bytes);

        void OnReset(byte[] bytes);
    }
}
