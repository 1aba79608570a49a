/*
 * Supplies RailwayActivity with a bottom network dialog whose confirm action opens a Wi-Fi TSC
 * connection through the shared Printer.
 */
package com.printer.printertools.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.R;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.widget.NetConnectDialog;

public class RailwayModel extends BaseViewModel {

    public RailwayModel(Application application) {
        super(application);
    }

    /**
     * The handler is given to the dialog, and the listener is passed into the PrinterDevices
     * build, so connection progress reaches the caller's callbacks. The port text is converted
     * with TextUtils.textToInt, and the device is created with TSC as its command and an id of 0.
     */
    public void showNetConnectDialog(Context context, Handler handler, final CallbackListener callbackListener) {
        final NetConnectDialog dialog = new NetConnectDialog(context, R.style.BottomDialogStyle);
        dialog.showOnBottom(20);
        dialog.setHandler(handler);
        dialog.setOnPositiveListen(new NetConnectDialog.OnListen() {

            @Override
            public void onConnectInfo(String ip, String port) {
                Printer.connect(new PrinterDevices.Build()
                        .setId(0)
                        .setContext(context)
                        .setConnMethod(ConnMethod.WIFI)
                        .setIp(ip)
                        .setPort(TextUtils.textToInt(port))
                        .setCommand(Command.TSC)
                        .setCallbackListener(callbackListener)
                        .build());
            }
        });
    }

}
