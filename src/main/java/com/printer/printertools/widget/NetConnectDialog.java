/*
 * Edits the printer IP and port in a dialog prefilled from the stored SettingParam, and shows this
 * device's IPv4 address beside them. On accept, onClick validates both fields, writes changed
 * values into settingParam and pings the IP on a ThreadPoolManager task. Success saves the
 * settings, reports ip and port through OnListen and dismisses; failure leaves the dialog open
 * with a tip. The optional Handler from setHandler carries view updates out of the ping callbacks.
 * The Wi-Fi label opens system Wi-Fi settings, and regaining focus refreshes the local address.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetConnectDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    String TAG = "SelectListViewDialog";
    private Context mContext;
    private Button positiveButton;

    public NetConnectDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NetConnectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private TextView tv_wifi, tv_local_ip;
    private LinearLayout ll_ping;

    /**
     * lastIP and lastPort keep the values loaded here, so onClick writes into settingParam only
     * the fields the user changed.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_net_connect, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        tv_error_tips = view.findViewById(R.id.tv_error_tips);
        et_ip = view.findViewById(R.id.et_ip);
        ed_port = view.findViewById(R.id.et_port);
        tv_local_ip = view.findViewById(R.id.tv_local_ip);
        ll_ping = view.findViewById(R.id.ll_ping);
        positiveButton = view.findViewById(R.id.btn_dialog_accept);
        positiveButton.setOnClickListener(this);
        tv_wifi = view.findViewById(R.id.tv_wifi);
        tv_wifi.setOnClickListener(this);
        tv_local_ip.setText(getHostIP());
        settingParam = DataRepository.getInstance().getSettingParamImmediate();
        lastIP = settingParam.getIp();
        lastPort = settingParam.getPort();
        setIP(settingParam.getIp());
        setPort(settingParam.getPort());
        setContentView(view);

    }

    /**
     * Padding is applied to the left, right and bottom; unlike EditDialog, this one can be
     * cancelled by back or an outside touch.
     */
    public void showOnBottom(int padding) {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(padding, 0, padding, padding);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * May stay null: then success changes no view before dismissing, and failure shows a toast
     * instead of the inline tip.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private TextView tv_title;
    private TextView tv_error_tips;
    private EditText et_ip, ed_port;

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void setIP(String ip) {
        et_ip.setText(ip);
    }

    public void setPort(String port) {
        ed_port.setText(port);
    }

    public String getIP() {
        return et_ip.getText().toString().trim();
    }

    public String getPort() {
        return ed_port.getText().toString().trim();
    }

    public void setGravity(int gravity) {
        et_ip.setGravity(gravity);
    }

    private OnListen listen;

    public interface OnListen {
        void onConnectInfo(String ip, String port);
    }

    public void setOnPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setOnPositiveTextColor(int textColor) {
        positiveButton.setTextColor(textColor);
    }

    public void setOnPositiveListen(OnListen listen) {
        this.listen = listen;
    }

    private SettingParam settingParam;
    private String lastIP;
    private String lastPort;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_accept:
                // Checks run in order: empty IP, IP format, empty port, port format. The first
                // failure shows its text in tv_error_tips and returns with the dialog still open.
                // Both values are already trimmed by getIP and getPort.
                String ip = getIP();
                String port = getPort();
                if (TextUtils.isTextEmpty(ip)) {
                    tv_error_tips.setVisibility(View.VISIBLE);
                    tv_error_tips.setText("IP " + mContext.getString(R.string.input_empty));
                    return;
                } else if (!NetUtils.checkIP(ip)) {
                    tv_error_tips.setVisibility(View.VISIBLE);
                    tv_error_tips.setText(mContext.getString(R.string.ip_is_illegal));
                    return;
                }
                if (TextUtils.isTextEmpty(port)) {
                    tv_error_tips.setVisibility(View.VISIBLE);
                    tv_error_tips.setText("Port " + mContext.getString(R.string.input_empty));
                    return;
                } else if (!NetUtils.CheckPort(port)) {
                    tv_error_tips.setVisibility(View.VISIBLE);
                    tv_error_tips.setText(mContext.getString(R.string.port_is_illegal));
                    return;
                }
                // settingParam is updated before the ping result is known, so it already holds the
                // new values even if the ping then fails.
                if (!ip.equals(lastIP)) {
                    settingParam.setIp(ip);
                }
                if (!port.equals(lastPort)) {
                    settingParam.setPort(port);
                }
                // ping only queues a task and returns, so this catch sees errors raised while
                // queuing, not errors from the ping itself.
                try {
                    ll_ping.setVisibility(View.VISIBLE);
                    tv_error_tips.setVisibility(View.GONE);
                    // The callbacks run on the thread that executes the ping task, so views are
                    // changed through handler.post.
                    ping(ip, new PingResult() {
                        @Override
                        public void onSuccess() {
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_ping.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // Settings are saved only when a listener is set; without one, a
                            // successful ping just dismisses.
                            if (listen != null) {
                                DataRepository.getInstance().setSettingParamRealTime(settingParam);
                                listen.onConnectInfo(ip, port);
                            }
                            // dismiss is called here on the ping task's thread, not through
                            // handler.
                            if (isShowing()) {
                                dismiss();
                            }
                        }

                        @Override
                        public void onFail() {
                            // The dialog stays open, so the user can correct the address and press
                            // accept again.
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_ping.setVisibility(View.GONE);
                                        tv_error_tips.setVisibility(View.VISIBLE);
                                        tv_error_tips.setText(mContext.getText(R.string.wifi_net_tip));
                                    }
                                });
                            } else {
                                ToastUtils.shortToast(mContext, mContext.getString(R.string.wifi_net_tip));
                            }
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.shortToast(mContext, mContext.getString(R.string.connect_fail_try) + e.getMessage());
                }
                break;
            case R.id.tv_wifi:
                startWifi();
                break;
        }
    }

    /**
     * Refreshes the local address when the dialog regains focus, for example after returning from
     * the Wi-Fi settings opened by startWifi.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            tv_local_ip.setText(getHostIP());
        }
    }

    public void startWifi() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        getContext().startActivity(intent);
    }

    public interface PingResult {
        void onSuccess();

        void onFail();
    }

    /**
     * Any output that is not empty and has no "100%" counts as success, so a partial loss such as
     * "33%" still passes. On IOException onFail runs.
     */
    public static void ping(final String ipAddress, final PingResult pingResult) {
        ThreadPoolManager.getInstance().addTask(
                new Runnable() {
                    @Override
                    public void run() {
                        Process process = null;
                        try {
                            /*-c 表示ping 次数
                            -w 表示 延时 时间
                                 */
                            process = Runtime.getRuntime().exec("ping -c " + 3 + " -w " + 1 + " " + ipAddress);
                            InputStream input = process.getInputStream();
                            BufferedReader inReader = new BufferedReader(new InputStreamReader(input));
                            StringBuffer stringBuffer = new StringBuffer();
                            String content;
                            // Only standard output is read, and lines are joined with no
                            // separator, which is enough for the substring test below.
                            while ((content = inReader.readLine()) != null) {
                                stringBuffer.append(content);
                            }
                            input.close();
                            inReader.close();
                            // Example: output containing "3 packets transmitted, 0 received, 100%
                            // packet loss" calls onFail, and so does a run that prints nothing to
                            // standard output.
                            if (stringBuffer.toString().indexOf("100%") == -1 && !stringBuffer.toString().equals("")) {
                                pingResult.onSuccess();
                            } else {
                                pingResult.onFail();
                            }
                        } catch (IOException e) {
                            LogUtils.e(e.getMessage());
                            pingResult.onFail();
                        } finally {
                            // The process is destroyed on every path, including after an
                            // IOException.
                            if (process != null) {
                                process.destroy();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Walks every interface and each of its addresses, skipping IPv6 ones and exactly 127.0.0.1.
     * Returns null when none qualifies or when listing the interfaces throws SocketException.
     */
    public static String getHostIP() {
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address || "127.0.0.1".equals(ia.getHostAddress())) {
                        continue;
                    }
                    hostIp = ia.getHostAddress();
                    break;
                }
            }
        } catch (SocketException e) {
            Log.i("devtag", "SocketException");
            e.printStackTrace();
        }
        return hostIp;
    }

    /**
     * If this dialog is registered as a dismiss listener, dropping the handler here makes later
     * ping results skip the inline views, and a failure falls back to the toast.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler = null;
    }
}
