/*
 * Drives a railway printer screen whose buttons open Wi-Fi provisioning, show a network connection
 * dialog through RailwayModel, push a bundled template file to the printer, or send a TSC
 * self-test. The shared Printer singleton holds the connection. printSelfTest and downloadFile
 * check its port and command on the main thread, then write from a ThreadPoolManager task. Worker
 * tasks never touch views: they post numbered messages to the main-looper handler, which shows
 * toasts, the loading dialog and tips dialogs. Connection progress arrives through the
 * CallbackListener methods, which update the title and status icon and close the printer on
 * failure or disconnect.
 */
package com.printer.printertools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.databinding.ActivityRailwayBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;

/**
 * The activity is both the click listener for its buttons and the CallbackListener handed to
 * Printer.connect, so connection events come back to onConnecting, onCheckCommand, onSuccess,
 * onFailure and onDisconnect below.
 */
public class RailwayActivity extends BaseActivity<ActivityRailwayBinding, RailwayModel> implements View.OnClickListener, CallbackListener {

    /**
     * Set to this activity in initData; clicks, callbacks and handler branches all read it, so
     * they depend on initData having run first.
     */
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * Taken from Printer.getInstance() in initData; the close paths null-check it before closing.
     */
    Printer printer = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_railway;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {

    }

    /**
     * Creates the loading dialog and registers the four buttons; onClick dispatches on their view
     * ids.
     */
    @Override
    public void initData() {
        context = this;
        printer = Printer.getInstance();
        loadingDialog = new LoadingDialog(context);
        mBinding.settingWifi.setOnClickListener(this);
        mBinding.hiConnectWifi.setOnClickListener(this);
        mBinding.hiDownloadModel.setOnClickListener(this);
        mBinding.hiSelfTest.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_wifi:
                //开始配网
                context.startActivity(new Intent(context, HFWifiDevicesActivity.class));
                break;
            case R.id.hiConnectWifi:
                //连接wifi
                connectWifi();
                break;
            case R.id.hiDownloadModel:
                //下载模板
                downloadFile();
                break;
            case R.id.hiSelfTest:
                //打印自检页
                printSelfTest();
                break;
        }
    }

    /**
     * Passes the handler and this activity so the dialog can post to the handler and the
     * connection it starts reports back through the callbacks here.
     */
    private void connectWifi() {
        mViewModel.showNetConnectDialog(context, handler, this);
    }

    private void printSelfTest() {
        // A null port manager means no printer is connected, so nothing is queued; the toast runs
        // directly because this check is still on the main thread.
        if (Printer.getPortManager() == null) { // 如果portManager为null，提示
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        // Without a detected command the code cannot tell whether the printer speaks TSC, so it
        // reports an error instead.
        if (Printer.getPrinterCommand() == null) {
            tipsDialog(getString(R.string.check_command_error));
            return;
        }

        // 写入数据在子线程执行
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only TSC printers get the self-test; an ESC or CPCL printer gets the
                    // not_support_mode text formatted with the command name, e.g. "ESC".
                    if (printer.getPrinterCommand() == Command.TSC) {

                        Printer.getPortManager().writeDataImmediately("SELFTEST\r\n".getBytes("GB18030"));
                    } else {
                        tipsDialog(String.format(getString(R.string.not_support_mode), printer.getPrinterCommand().toString()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // 连接异常断开
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    /**
     * Wraps the text in a code-18 message; because the handler runs on the main looper, this can
     * be called from worker tasks and the dialog is still built on the UI thread. Each call opens
     * a new dialog.
     */
    private void tipsDialog(String msg) {
        Message message = new Message();
        // 提示对话框
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Same connection and command checks as printSelfTest, then streams the railwayModel.bin asset
     * to a TSC printer on a pool thread.
     */
    private void downloadFile() {
        if (Printer.getPortManager() == null) { // 如果portManager为null，提示
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        if (Printer.getPrinterCommand() == null) {
            tipsDialog(getString(R.string.check_command_error));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPrinterCommand() == Command.TSC) {
                        byte[] bytes = FileUtils.getAssetsFile("railwayModel.bin");
                        // A missing asset stops before any progress message, so no loading dialog
                        // is left open.
                        if (bytes == null) {
                            tipsDialog("模板文件不存在");
                            return;
                        }
                        // 发送中
                        handler.obtainMessage(22).sendToTarget();
                        Printer.getPortManager().writeDataImmediately(bytes);
                        // 发送完成
                        handler.obtainMessage(23).sendToTarget();
                    } else {
                        tipsDialog(String.format(getString(R.string.not_support_mode), printer.getPrinterCommand().toString()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // 发送失败，然后按连接异常断开处理
                    handler.obtainMessage(24).sendToTarget();
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    /**
     * First connection stage: resets the title and shows the disconnected icon while the loading
     * dialog says connecting.
     */
    @Override
    public void onConnecting() {
        mBinding.tvMainTitle.setText(context.getString(R.string.app_name));
        mBinding.ivConnectState.setImageResource(R.drawable.ic_printer_disconnect);
        loadingDialog.showLoadDialog(context.getString(R.string.connecting));
    }

    /**
     * The link is up but the command set is still being queried, so the icon already shows
     * connected.
     */
    @Override
    public void onCheckCommand() {
        mBinding.ivConnectState.setImageResource(R.drawable.ic_print_connect);
        loadingDialog.showLoadDialog(context.getString(R.string.query_command));
    }

    /**
     * Names the printer by its detected command; a command outside ESC, TSC and CPCL leaves name
     * empty, so the toast and title become blank.
     */
    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        loadingDialog.dismiss();
        String name = "";
        // 判断指令
        switch (printerDevices.getCommand()) {
            case ESC:
                name = context.getString(R.string.esc_printer);
                break;
            case TSC:
                name = context.getString(R.string.tsc_printer);
                break;
            case CPCL:
                name = context.getString(R.string.cpcl_printer);
                break;
            default:
                break;
        }
        ToastUtils.shortToast(context, name);
        mBinding.tvMainTitle.setText(name);
        mBinding.ivConnectState.setImageResource(R.drawable.ic_print_connect);
    }

    /**
     * Restores the disconnected title and icon and closes the printer so a later connect starts
     * fresh.
     */
    @Override
    public void onFailure() {
        loadingDialog.dismiss();
        ToastUtils.shortToast(context, context.getString(R.string.connect_fail));
        mBinding.tvMainTitle.setText(context.getString(R.string.app_name));
        mBinding.ivConnectState.setImageResource(R.drawable.ic_printer_disconnect);
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * Same cleanup as onFailure, differing only in the toast text.
     */
    @Override
    public void onDisconnect() {
        loadingDialog.dismiss();
        ToastUtils.shortToast(context, context.getString(R.string.disconnect));
        mBinding.tvMainTitle.setText(context.getString(R.string.app_name));
        mBinding.ivConnectState.setImageResource(R.drawable.ic_printer_disconnect);
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * Bound to the main looper so every branch may touch views and dialogs, whichever thread sent
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 状态
                case 6:
                    int prineterStatus = msg.arg1;
                    if (prineterStatus == -1) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_fail));
                        break;
                    } else if (prineterStatus == 0) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_normal));
                        return;
                    } else if (prineterStatus == -2) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_out_of_paper));
                        return;
                    } else if (prineterStatus == -3) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_open));
                        return;
                    }

                    // A command-specific status cannot be read without a command, so an error tip
                    // is shown.
                    if (printer.getPrinterCommand() == null) {
                        tipsDialog(getString(R.string.check_command_error));
                        return;
                    }
                    switch (printer.getPrinterCommand()) {
                        case ESC:
                            if (prineterStatus == -4) {
                                ToastUtils.shortToast(context, context.getString(R.string.status_other));
                                break;
                            } else {
                                ToastUtils.shortToast(context, context.getString(R.string.status_unknown) + prineterStatus);
                                break;
                            }
                        case TSC:
                            if (prineterStatus == 1) {  //打印机处于打印状态
                                ToastUtils.shortToast(context, context.getString(R.string.status_printing));
                                break;
                            } else {
                                ToastUtils.shortToast(context, context.getString(R.string.status_unknown) + prineterStatus);
                                break;
                            }
                        case CPCL:
                            if (prineterStatus == -4) {
                                ToastUtils.shortToast(context, context.getString(R.string.status_open_paper));
                                break;
                            } else {
                                ToastUtils.shortToast(context, context.getString(R.string.status_unknown) + prineterStatus);
                                break;
                            }
                        default:
                            break;
                    }
                    break;
                // 连接异常断开
                case 7:
                    ToastUtils.shortToast(context, context.getString(R.string.abnormal_disconnect));
                    mBinding.ivConnectState.setImageResource(R.drawable.ic_printer_disconnect);
                    // Close runs on a pool task, keeping it off the main thread that delivers this
                    // message.
                    ThreadPoolManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            if (printer != null) {
                                printer.close();
                            }
                        }
                    });
                    break;
                // 提示对话框
                case 18:
                    // The text placed in obj by tipsDialog.
                    String msg_tips = (String) msg.obj;

                    final TipsDialog dialogTips = new TipsDialog(context);
                    dialogTips.setContent(msg_tips);
                    dialogTips.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogTips.dismiss();
                        }
                    });
                    dialogTips.show();
                    break;
                // 发送失败
                case 24:
                    loadingDialog.dismiss();
                    tipsDialog("发送失败");
                    break;
                // 发送完成
                case 23:
                    loadingDialog.dismiss();
                    tipsDialog("发送完成");
                    break;
                // 发送中
                case 22:
                    loadingDialog.showLoadDialog("发送中...");
                    break;
            }
        }
    };

    /**
     * Bytes received from the printer are ignored on this screen.
     */
    @Override
    public void onReceive(byte[] bytes) {

    }
}
