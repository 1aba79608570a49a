/*
 * Builds and shows the app's custom dialogs: a Wi-Fi address form and a serial-port picker that
 * configure and open a printer connection, plus loading, top-tip and download dialogs and helpers
 * to close them. Both connection dialogs follow one path. They read and check the input, build a
 * DeviceConnFactoryManager for slot id with the chosen connection method, then hand openPort to
 * the ThreadPool so the attempt runs off the UI thread, and dismiss. Both bottom dialogs and the
 * loading dialog ignore touches outside them.
 */
package com.fenlabex.printertools.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.utils.SerialPortFinder;
import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;

public class DefineDialog {
    /**
     * Fills the fields from the "WifiConfigs" preferences, falling back to the default address and
     * port; in these helper calls the fallback value comes first and the key second.
     */
    public static void WifiConfigShow(Context mcontext, int id, ThreadPool threadPool) {
        final Dialog dialog = new Dialog(mcontext, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_wifi_config, null);
        final EditText ed_wifi_ip = (EditText) view.findViewById(R.id.ed_wifi_ip);
        final EditText ed_wifi_port = (EditText) view.findViewById(R.id.ed_wifi_port);
        final ImageView iv_wifi_close = (ImageView) view.findViewById(R.id.iv_wifi_close);
        iv_wifi_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstantiation(mcontext, "WifiConfigs");
        final String ip = sharedPreferencesUtil.getString(Constant.WIFI_DEFAULT_IP, Constant.WIFI_CONFIG_IP);
        final String port = String.valueOf(sharedPreferencesUtil.getInt(Constant.WIFI_DEFAULT_PORT, Constant.WIFI_CONFIG_PORT));
        ed_wifi_ip.setText(ip);
        ed_wifi_port.setText(port);
        final Button btn_wifi_confirm = (Button) view.findViewById(R.id.btn_wifi_confirm);
        btn_wifi_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String strIp = ed_wifi_ip.getText().toString().trim();
                final String strPort = ed_wifi_port.getText().toString().trim();
                // Checks run in order: both fields non-empty, then IP syntax, then port syntax.
                // Each failure shows its own toast and leaves the dialog open for correction.
                if (!TextUtils.isEmpty(strIp) && !TextUtils.isEmpty(strPort)) {
                    if (!CheckInputGrammar.checkIP(strIp)) {
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.str_wifi_ipnumber), Toast.LENGTH_SHORT).show();
                    } else if (!CheckInputGrammar.CheckPort(strPort)) {
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.str_wifi_portnumber), Toast.LENGTH_SHORT).show();
                    } else {
                        // Only changed values are written back. The port comparison is textual, so
                        // typing "09100" over a stored 9100 still counts as a change and saves the
                        // parsed 9100.
                        if (!strIp.equals(ip)) {
                            sharedPreferencesUtil.putString(strIp, Constant.WIFI_CONFIG_IP);
                        }
                        if (!strPort.equals(port)) {
                            sharedPreferencesUtil.putInt(Integer.parseInt(strPort), Constant.WIFI_CONFIG_PORT);
                        }
                        // The manager is built before openPort is queued; the task then looks it
                        // up by id in the shared manager array.
                        new DeviceConnFactoryManager.Build()
                                //设置连接方式
                                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                                //设置IP地址
                                .setIp(strIp)
                                //设置打印机id
                                .setId(id)
                                //设置端口号
                                .setPort(Integer.parseInt(strPort))
                                .build();
                        threadPool.addTask(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on a pool thread, so the dialog is dismissed before the
                                // connection attempt finishes and any outcome has to be reported
                                // elsewhere.
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                            }
                        });
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.str_wifi_empty), Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // lp.gravity = BOTTOM below replaces this CENTER setting because both write the same
        // window attribute; the 10 dp side padding keeps the full-width dialog off the screen
        // edges.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(Display.dip2px(mcontext, 10.0F), 0, Display.dip2px(mcontext, 10.0F), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void SerialPortShow(Context mcontext, int id, ThreadPool threadPool) {
        final Dialog dialog = new Dialog(mcontext, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_serialport, null);
        final Spinner sp_baudrate = (Spinner) view.findViewById(R.id.sp_baudrate);
        final Spinner sp_serialport_path = (Spinner) view.findViewById(R.id.sp_serialport_path);
        final ImageView iv_serialport_close = (ImageView) view.findViewById(R.id.iv_serialport_close);
        iv_serialport_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /*存储了波特率的数组*/
        final String[] baudrates = mcontext.getResources().getStringArray(R.array.baudrate);
        final SerialPortFinder mSerialPortFinder = new SerialPortFinder();
        // Used as parallel arrays: the path spinner shows entries, and the selected position
        // indexes entryValues.
        final String[] entries = mSerialPortFinder.getAllDevices();
        final String[] entryValues = mSerialPortFinder.getAllDevicesPath();
        // One-element arrays let the anonymous listeners store the selection, since captured
        // locals must be final; the confirm handler reads them later. Baudrate starts at 0 and
        // Path at null, meaning nothing is chosen yet.
        final String[] Path =new String[1];
        final int[] Baudrate = new int[1];
        sp_baudrate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each baudrate entry must parse as an int; an entry of "9600" stores 9600.
                Baudrate[0] = Integer.parseInt(baudrates[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_serialport_path.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no ports the spinner shows one placeholder item but entryValues is null, so
                // Path stays null and confirm skips connecting.
                if (entryValues != null) {
                    Path[0] = entryValues[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (entries != null) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext, R.layout.sp_tv_item, entries);
            sp_serialport_path.setAdapter(arrayAdapter);
        } else {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext, R.layout.sp_tv_item, new String[]{mcontext.getString(R.string.str_no_serialport)});
            sp_serialport_path.setAdapter(arrayAdapter);
        }

        // Built from the same baudrate array as baudrates, so spinner positions index it directly.
        ArrayAdapter<String> portAdapter = new ArrayAdapter<String>(mcontext, R.layout.sp_tv_item, mcontext.getResources().getStringArray(R.array.baudrate));
        sp_baudrate.setAdapter(portAdapter);
        // Preselects the second baud rate; the spinner normally reports this through
        // onItemSelected when laid out, so Baudrate[0] gets set without user action.
        sp_baudrate.setSelection(1);

        final Button btn_SerialPortConfirm = (Button) view.findViewById(R.id.btn_SerialPortConfirm);
        btn_SerialPortConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connects only when both a baud rate and a path are set; otherwise the click just
                // closes the dialog with no message. The dialog is dismissed in both cases.
                if (Baudrate[0] != 0 && !TextUtils.isEmpty(Path[0])){
                    System.out.println("-------------->\t\t\t\t波特率:"+Baudrate[0]+"地址："+Path[0]);
                    new DeviceConnFactoryManager.Build()
                            //设置连接方式
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.SERIAL_PORT)
                            //设置打印机id
                            .setId(id)
                            //设置波特率,需和打印机的默认波特率相同
                            .setBaudrate(Baudrate[0])
                            //设置打印机串口地址
                            .setSerialPort(Path[0])
                            .build();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(Display.dip2px(mcontext, 10.0F), 0, Display.dip2px(mcontext, 10.0F), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.BottomDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows a loading dialog with msg and returns it already showing; the back key cancels it but
     * touches outside do not. Pass the result to closeDialog to remove it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.load_tips);// 提示文字
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.MiddleDialogStyle);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);// 不可以点击屏幕任意位置取消
        // Only the dialog_loading_view layout inside the inflated view becomes the content,
        // stretched to fill the window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.MiddleDialogStyle);
        loadingDialog.show();
        return loadingDialog;
    }

    //关闭dialog的方法
    public static void closeDialog(Dialog mDialogUtils) {
        // Accepts null and dialogs already closed, so it can be called on any path, including
        // twice.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }

    /**
     * Shows msg in a full-width strip pinned to the top with no padding; unlike the other dialogs
     * it closes on a touch outside or on the back key.
     */
    public static Dialog topTipDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_top_tip, null);
        final Dialog dialog = new Dialog(context, R.style.TopDialogStyle);
        TextView content = (TextView) view.findViewById(R.id.tv_top_tip);
        content.setText(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Schedules a dismiss time milliseconds later, so 2000 closes the dialog after two seconds,
     * but only if it is showing now. The Handler binds to the calling thread's Looper, so call
     * this from a thread that has one, such as the main thread.
     */
    public static void autoCloseDialog(final Dialog dialog, long time) {
        if (dialog != null && dialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, time);
        }
    }

    public static DialogDownload DownloadTips(Context mContext) {
        // Returns the dialog without showing it, so the caller must call show(). The back key
        // cancels it; a touch outside does not.
        DialogDownload dialog = new DialogDownload(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
