/*
 * Drives the print-test and connection flows. A copies dialog starts repeated test prints on a
 * background task, and a serial-port dialog starts a connection. Two helpers turn arrays into list
 * data. The state they share is the static Printer: its port manager must be non-null before
 * printing, and its reported command picks which test-page builder runs. getCommand turns the
 * stored setting number into the Command used when connecting.
 */
package com.printer.printertools.fragment.homepage;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.R;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.data.PrintContent;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.manager.UIThreadManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.CopiesDialog;
import com.printer.printertools.widget.SerialPortDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintViewModel extends BaseViewModel {

    public PrintViewModel(Application application){
        super(application);
    }

    /**
     * Offers the copy counts "1" through "200" (i runs from 1 to 200), with the first one
     * preselected. Selected position p means p+1 copies.
     */
    public void showCopiesDialog(final Context context){
        final CopiesDialog dialog = new CopiesDialog(context);
        List<String> copies=new ArrayList<>();
        for(int i=1;i<201;i++){
            copies.add(i+"");
        }
        dialog.setData(copies);
        dialog.setSelect(0);
        dialog.showOnBottom(0);

        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Printer printer= Printer.getInstance();
                // This check runs on the UI thread before the dialog is dismissed, so the dialog
                // stays open when there is no connection.
                if (Printer.getPortManager()==null){
                    ToastUtils.shortToast(context,context.getString(R.string.not_connected));
                    return;
                }
                // The position is read before dismissing and is captured as final for the
                // background task.
                final int position=dialog.getSelectPosition();
                dialog.dismiss();

                // Printing runs off the UI thread, so one send per copy does not block the screen.
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        int i=0;
                        // With position 2 the loop runs three times. i is incremented before each
                        // send, so the pages are labelled "1", "2" and "3".
                        while (i<position+1){
                            i++;
                            try {
                                // Rechecked for every copy because the connection can drop
                                // mid-loop. Returning here skips all remaining copies.
                                if (Printer.getPortManager() == null) {
                                    LogUtils.e("未连接\n");
                                    return;
                                }
                                // 判断打印机用的是标签指令还是票据指令
                                Command currentCommand = Printer.getPrinterCommand();
                                // A null command makes this switch throw a NullPointerException,
                                // which the catch below turns into the failure toast.
                                switch (currentCommand) {
                                    case ESC:
                                        Printer.sendDataToPrinter(EscData.getReceiptChinese("" + i));
                                        break;
                                    case CPCL:
                                        Printer.sendDataToPrinter(PrintContent.getCpclChinese("" + i));
                                        break;
                                    case TSC:
                                        Printer.sendDataToPrinter(LabelData.getLabelChinese("" + i));
                                        break;
                                    default:
                                        LogUtils.e("error");
                                        break;
                                }
                            } catch (Exception e) {
                                // The toast is posted to the UI thread because this code runs on a
                                // worker. After a failure the loop still goes on to the next copy.
                                UIThreadManager.onUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.shortToast(context, context.getString(R.string.set_fail));
                                    }
                                });
                            }
                        }
                    }
                });
                ThreadPool.getInstantiation();
            }
        });

    }

    /**
     * Maps setting 1 to ESC, 2 to TSC and 3 to CPCL. For example, getPrintCommand() returning 3
     * yields CPCL. A null param or any other number yields null.
     */
    public Command getCommand(SettingParam param){
        if (param==null){
            return null;
        }
        Command currentCommand;
        switch (param.getPrintCommand()) {
            case 1:
                currentCommand = Command.ESC;
                break;
            case 2:
                currentCommand = Command.TSC;
                break;
            case 3:
                currentCommand = Command.CPCL;
                break;
            default:
                return null;
        }
        return currentCommand;
    }


    /**
     *  选择串口的参数进行连接
     * @param context
     * @param handler
     * @param callbackListener
     */
    public void showSerialPortDialog(final Context context, final
    Handler handler,
                                      final CallbackListener callbackListener){

        // The dialog reports the chosen baud rate and port through the callback below, and the
        // connection starts only then.
        final SerialPortDialog dialog = new SerialPortDialog(context,R.style
                .BottomDialogStyle);
        dialog.showOnBottom(20);
        dialog.setCallBack(new SerialPortDialog.CallBack() {
            @Override
            public void parameter(int baudrate, String serialPort) {

                // The saved settings are read when the user confirms, and their command number
                // goes through getCommand. A null result leaves the device built with a null
                // command.
                SettingParam param= DataRepository.getInstance().getSettingParamImmediate();
                // Builds a serial-port device with id 0, the chosen port and baud rate, and the
                // caller's handler and listener for connection events.
                Printer.connect(new PrinterDevices.Build()
                        .setId(0).setContext(context).setConnMethod(ConnMethod.SERIALPORT).setSerialPort
                                (serialPort).setBaudrate(baudrate)
                        .setHandler(handler)
                        .setCommand(getCommand(param))
                        .setCallbackListener
                                (callbackListener).build());
            }
        });

    }

    /**
     *
     * 获取测试页数据
     */
    public List<String> getTestPageData(String[] strings){
        // Copies the array into a new mutable list in the same order. An empty array gives an
        // empty list, and a null array makes Collections.addAll throw.
        List<String> pageData=new ArrayList<>();
        Collections.addAll(pageData, strings);
        return pageData;
    }

    /**
     *获取指令数据
     */
    public List<String> getCommandData(Context context){
        // The entries of the printer_command string array resource become a new list, in resource
        // order.
        List<String> commands=new ArrayList<>();
        Collections.addAll(commands, context.getResources().getStringArray(R.array.printer_command));
        return commands;
    }
}
