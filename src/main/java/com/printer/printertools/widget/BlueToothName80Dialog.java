/*
 * Shows a dialog for editing a Bluetooth SPP name and turns the confirmed entry into a command
 * byte array handed to a Listen callback. init reads the connected printer's MAC, loads a saved
 * BlueName80Bean from shared preferences and binds it to the views. A spinner picks which of two
 * stored names is edited. On confirm, onClick either sends a fixed restore command, or validates
 * the name, saves the bean, optionally appends the MAC tail and prefixes a header whose last byte
 * is the name's byte length. setListen must be called before confirm, or the command goes nowhere.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.BlueName80Bean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.ToastUtils;

import java.util.Random;

/**
 * 蓝牙名称选择弹出框（不包含BLE为80的）
 */
public class BlueToothName80Dialog extends Dialog implements View.OnClickListener {

    String TAG = "SelectListViewDialog";

    private Context mContext;
    private TextView tv_title;
    private EditText et_spp_name;
    private Button positiveButton, negativeButton;//确定、取消按钮
    private Listen listen;
    private CheckBox cb_mac;
    private CheckBox cb_restore;
    private Spinner sp_mode;
    private BlueName80Bean bean;
    /**
     * Last two colon-separated groups of the connected device's MAC, joined, e.g. "EEFF" from
     * "00:11:22:33:EE:FF"; stays empty when no address can be read.
     */
    private String mac = "";

    public BlueToothName80Dialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BlueToothName80Dialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Any failure here is swallowed and leaves mac empty, including an address with no colon,
        // where index length - 2 is -1 and throws.
        try {
            Printer.getInstance();
            String macAddress = Printer.getPortManager().getPrinterDevices().getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                int length = macAddress.split(":").length;
                mac = macAddress.split(":")[length - 2] + macAddress.split(":")[length - 1];
            }
        } catch (Exception e) {
        }
        // A missing saved bean is replaced by a fresh one and written back at once, so the key
        // holds a value even if the dialog is then cancelled.
        bean = (BlueName80Bean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.BLUE_NAME_80_BEAN,
                BlueName80Bean.class);
        if (bean == null) {
            bean = new BlueName80Bean();
        }
        ShaPresDataSource.getInstance().setParemeter(ConstantsString.BLUE_NAME_80_BEAN, bean);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bluetooth_name_80, null);
        tv_title = dialogView.findViewById(R.id.tv_dialog_title);
        et_spp_name = dialogView.findViewById(R.id.et_spp_name);
        et_spp_name.setText(bean.getSppName());
        cb_mac = dialogView.findViewById(R.id.cb_mac);
        cb_restore = dialogView.findViewById(R.id.cb_restore);
        sp_mode = dialogView.findViewById(R.id.sp_mode);
        sp_mode.setSelection(bean.getMode());
        positiveButton = dialogView.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        negativeButton = dialogView.findViewById(R.id.btn_dialog_refuse);
        negativeButton.setOnClickListener(this);
        setContentView(dialogView);
        // Position 0 edits the printer SPP name and position 1 the SPP name; switching replaces
        // whatever was typed in the field with the stored value.
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        et_spp_name.setText(bean.getPrinterSppName());
                        break;
                    case 1:
                        et_spp_name.setText(bean.getSppName());
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The checkbox label shows the MAC tail when known, four random hex digits when it is not,
        // and the add_xxxx string when unchecked.
        cb_mac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (TextUtils.isEmpty(mac)) {
                        cb_mac.setText(getRandomString(4));
                    } else {
                        cb_mac.setText(mac);
                    }
                } else {
                    cb_mac.setText(mContext.getText(R.string.add_xxxx));
                }
            }
        });
        // The listener is registered first so a stored true relabels the box; CompoundButton calls
        // it only when the checked state actually changes.
        cb_mac.setChecked(bean.getAddFix());
    }

    /**
     * Draws each of length characters uniformly from the 16 hex digits, e.g. length 4 may give
     * "3A0F"; zero or negative length gives "". Each call creates its own Random.
     */
    public static String getRandomString(int length) {
        String str = "0123456789ABCDEF";
        StringBuffer buffer = new StringBuffer(str);
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        int range = buffer.length();
        for (int i = 0; i < length; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }
        return sb.toString();
    }

    /**
     * 居于底部
     *
     * @param margin 左、右两个margin值， 单位px
     */
    public void showOnBottom(int margin) {
        // Pads the decor view by margin on left, right and bottom, none on top, so the full-width
        // dialog sits that far in from the screen edges.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(margin, 0, margin, margin);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置dialog高度为包裹内容
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params); //使属性生效
        // With back key and outside touches disabled, only the two buttons close the dialog.
        this.setCancelable(false);  //设置不能通过返回键取消
        this.setCanceledOnTouchOutside(false); //设置弹出后点击其他区域消失，true:消失，false:无效
        this.show();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Writes only the name field; a later spinner selection can overwrite it.
     */
    public void setContent(String content) {
        et_spp_name.setText(content);
    }

    /**
     * 获取用户输入的内容
     *
     * @return 空字符串, 表示未输入内容
     */
    public String getSPPContent() {
        // Trimmed, so input made only of spaces counts as empty and is rejected on confirm.
        return et_spp_name.getText().toString().trim();
    }

    public void setGravity(int right) {
        // Applies any Gravity constant to the name field's text.
        et_spp_name.setGravity(right);
    }

    public void setOnPositiveText(String positiveText) {
        positiveButton.setText(positiveText);
    }

    public void setOnPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setOnNegativeText(String negativeButText) {
        negativeButton.setText(negativeButText);
    }

    public void setOnNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setListen(Listen alertOnClick) {
        this.listen = alertOnClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:  //确定
                // Restore path: sends the same four leading header bytes with a zero length byte
                // and no name, skipping validation and leaving the saved bean unchanged.
                if (cb_restore.isChecked()) {
                    if (listen != null) {
                        listen.onDetermine(new byte[]{0x1F, 0x1B, 0x1F, 0x12, 0x00});
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                    return;
                }
                // An empty name stops here with a toast and the dialog stays open.
                String sppContent = getSPPContent();
                if (TextUtils.isEmpty(sppContent)) {
                    ToastUtils.shortToast(getContext(), mContext.getString(R.string.input_empty));
                    return;
                }
                // Mode and the name for that mode are saved before the suffix is added, so the
                // stored name never includes the MAC tail.
                bean.setMode(sp_mode.getSelectedItemPosition());
                if (sp_mode.getSelectedItemPosition() == 0) {
                    bean.setPrinterSppName(sppContent);
                } else {
                    bean.setSppName(sppContent);
                }
                bean.setAddFix(cb_mac.isChecked());
                ShaPresDataSource.getInstance().setParemeter(ConstantsString.BLUE_NAME_80_BEAN, bean);
                // Appends the MAC tail only when checked; if the MAC could not be read, mac is
                // empty and nothing is added.
                sppContent = sppContent + (cb_mac.isChecked() ? mac : "");
                // The last byte is the byte length of the encoded name with its suffix. For "Printer" + "EEFF"
                // that is 11 (0x0B). The cast keeps only the low 8 bits.
                byte[] nameBytes = sppContent.getBytes();
                // getBytes() uses the platform default charset, UTF-8 on Android, so the length
                // counts bytes rather than characters: "打印机" gives 9, not 3.
                byte[] prefix = new byte[]{0x1F, 0x1B, 0x1F, 0x12, (byte) nameBytes.length};
                // With no listener set, the bean is still saved and the dialog still closes, but
                // the command is not delivered anywhere.
                if (listen != null) {
                    listen.onDetermine(ByteUtils.byteMergerAll(prefix, nameBytes));
                }
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.btn_dialog_refuse:  //取消
                // Cancel discards edits: nothing is saved or sent.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Single callback that receives the finished command bytes when confirm succeeds.
     */
    public interface Listen {
        void onDetermine(byte[] command);
    }
}
