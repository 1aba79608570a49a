/*
 * Bottom-anchored dialog that lets the user pick a serial device and a baud rate, restoring the
 * last chosen spinner positions from the settings that DataRepository holds. init builds the
 * content once in the constructor. The path spinner's listener keeps path in step with the
 * selection. The accept button writes both positions back, then hands the parsed baud rate and the
 * path to the registered CallBack. setCallBack must run before the button is pressed for any
 * result to be delivered, and showOnBottom positions the window and shows it.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.gprinter.utils.SerialPortFinder;
import com.printer.printertools.R;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;

public class SerialPortDialog extends Dialog {

    private Context context;
    private Spinner sp_baudrate, sp_serialport_path;
    private Button btn_dialog_accept;
    /**
     * Device path of the current selection; it stays null until the spinner reports a selection
     * while device paths are available.
     */
    String path;
    /**
     * Settings object loaded at construction; its two spinner positions are changed in place and
     * saved again on accept.
     */
    SettingParam settingParam;
    private CallBack callBack;

    public SerialPortDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SerialPortDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        // Loaded before the views are built so the saved positions can be applied to the spinners
        // right after inflation.
        settingParam = DataRepository.getInstance().getSettingParamImmediate();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_serial_port, null, false);
        sp_baudrate = view.findViewById(R.id.sp_baudrate);
        sp_serialport_path = view.findViewById(R.id.sp_serialport_path);
        // The baud spinner takes its items from the layout, so the saved value is a position in
        // that list, not a rate.
        sp_baudrate.setSelection(settingParam.getBaudratePosition());

        SerialPortFinder serialPortFinder = new SerialPortFinder();
        final String[] entries = serialPortFinder.getAllDevices();
        // Names and paths come from separate calls; the selected position indexes entryValues, so
        // both arrays are expected in the same order.
        final String[] entryValues = serialPortFinder.getAllDevicesPath();
        if (entries != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.widget_list_text_item, entries);
            sp_serialport_path.setAdapter(adapter);
            sp_serialport_path.setSelection(settingParam.getPathPosition());
        } else {
            // With no devices the spinner shows one placeholder item; entryValues is then null, so
            // path is never set and accept only dismisses.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.widget_list_text_item, new String[]{context.getString(R.string.str_no_serialport)});
            sp_serialport_path.setAdapter(adapter);
        }
        sp_serialport_path.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (entryValues != null) {
                    path = entryValues[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_dialog_accept = (Button) view.findViewById(R.id.btn_dialog_accept);
        btn_dialog_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && entryValues != null) {
                    settingParam.setBaudratePosition(sp_baudrate.getSelectedItemPosition());
                    settingParam.setPathPosition(sp_serialport_path.getSelectedItemPosition());
                    DataRepository.getInstance().setSettingParamRealTime(settingParam);
                    // The selected baud item is cast to String and parsed as an int, so the
                    // layout's baud entries must be plain decimal numbers, e.g. "9600" gives 9600.
                    callBack.parameter(Integer.parseInt((String) sp_baudrate.getSelectedItem()), path);
                }
                // Runs whether or not the callback fired, so accept without a callback or without
                // devices just closes the dialog.
                dismiss();
            }
        });
        //设置内容区域
        setContentView(view);
    }

    public void showOnBottom(int padding) {
        //获取当前Activity所在的窗体
        Window window = getWindow();
        //设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);
        // Pads the sides and the bottom but not the top; e.g. padding 20 leaves 20 px to the left,
        // to the right and below the content.
        window.getDecorView().setPadding(padding, 0, padding, padding);

        //获得窗体的属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void parameter(int baudrate, String path);
    }

}
