/*
 * Opens the network and serial connection dialogs and reads saved settings to choose the printer
 * command language and the BLE packet size. Each dialog's confirm callback builds a PrinterDevices
 * description with id 0, the caller's callback listener and the command from getCommand, then
 * hands it to Printer.connect. The command is read when the user confirms, so a setting changed
 * while a dialog is open still applies.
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
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.widget.NetConnectDialog;
import com.printer.printertools.widget.SerialPortDialog;

public class MainModel extends BaseViewModel {


    public MainModel(Application application) {
        super(application);
    }


    /**
     * 显示网络链接弹窗
     */
    public void showNetConnectDialog(final Context context, final Handler handler, final CallbackListener callbackListener) {
        // The handler is passed to the dialog before any user input can arrive. The port text is
        // turned into an int by TextUtils.textToInt when the user confirms.
        NetConnectDialog netConnectDialog = new NetConnectDialog(context, R.style.BottomDialogStyle);
        netConnectDialog.showOnBottom(20);
        netConnectDialog.setHandler(handler);
        netConnectDialog.setOnPositiveListen(new NetConnectDialog.OnListen() {
            @Override
            public void onConnectInfo(String ip, String netPort) {
                Printer.connect(new PrinterDevices.Build()
                        .setId(0)
                        .setContext(context)
                        .setConnMethod(ConnMethod.WIFI)
                        .setIp(ip)
                        .setPort(TextUtils.textToInt(netPort))
                        .setCommand(getCommand())
                        .setCallbackListener(callbackListener)
                        .build());
            }
        });
    }

    /**
     * 显示串口链接弹窗
     */
    public void showSerialPortDialog(final Context context, final CallbackListener callbackListener) {
        // The dialog reports the baud rate as a list index, and setBaudrate receives that index
        // unchanged.
        SerialPortDialog serialPortDialog = new SerialPortDialog(context, R.style.BottomDialogStyle);
        serialPortDialog.showOnBottom(20);
        serialPortDialog.setCallBack(new SerialPortDialog.CallBack() {
            @Override
            public void parameter(int baudrateIndex, String serialPortName) {
                Printer.connect(new PrinterDevices.Build()
                        .setId(0)
                        .setContext(context)
                        .setConnMethod(ConnMethod.SERIALPORT)
                        .setSerialPort(serialPortName)
                        .setBaudrate(baudrateIndex)
                        .setCommand(getCommand())
                        .setCallbackListener(callbackListener)
                        .build());
            }
        });
    }


    /**
     * 获取命令
     */
    public Command getCommand() {
        // Maps the saved printCommand value 1 to ESC, 2 to TSC, 3 to CPCL and 4 to ZPL. Any other
        // value, or no saved settings, returns null, and that null is what the connect calls then
        // set as the command.
        Command printerCommand = null;

        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();

        if (param == null) {
            return null;
        }

        switch (param.getPrintCommand()) {
            case 1:
                printerCommand = Command.ESC;
                break;
            case 2:
                printerCommand = Command.TSC;
                break;
            case 3:
                printerCommand = Command.CPCL;
                break;
            case 4:
                printerCommand = Command.ZPL;
                break;
            default:
                break;
        }
        return printerCommand;
    }

    /**
     * 获取BLE单次打印字节数
     */
    public int getBle() {
        // Returns 20 when no settings are saved; otherwise returns the stored BLE packet value
        // unchecked.
        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();

        if (param == null) {
            return 20;
        }

        return param.getBlePack();
    }

}
