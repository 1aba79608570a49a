/*
 * Runs a repeated Bluetooth printer test. While discovery runs, each printer heard at a signal of
 * -60 or stronger that has not yet passed is connected through Printer.connect and sent one sample
 * receipt, label or CPCL page in the chosen command language. Each attempt is then logged as a
 * pass or fail row, with running counters. Discovery is cancelled before each connection and
 * restarted after every outcome, so devices are tested one at a time. Connection callbacks arrive
 * through CallbackListener, the print write runs on a ThreadPoolManager task, and outcomes reach
 * the main-thread handler as message 8, 9, 16 or 17.
 */
package com.printer.printertools.activity.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.Interface.BlueToothListen;
import com.printer.printertools.R;
import com.printer.printertools.adapter.TestListAdapter;
import com.printer.printertools.bean.BluetoothParameter;
import com.printer.printertools.bean.TestInfo;
import com.printer.printertools.data.PrintContent;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.databinding.ActivityBlueToothTestBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.reciver.BlueToothReceive;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BlueToothTest extends BaseActivity<ActivityBlueToothTestBinding, BlueToothTestModel> implements BlueToothListen, CallbackListener, View.OnClickListener {
    private Context context;
    private Printer printer = null;
    /**
     * Holds the device from the latest onNewDevice or onUpdateSignal callback. updateList reads it
     * when a result arrives, so a row is labelled with whichever device reported last.
     */
    private BluetoothParameter currentDeviceInfo;
    /**
     * Holds the rows shown by TestListAdapter. One TestInfo is appended per finished attempt, so a
     * device tested twice appears twice.
     */
    private List<TestInfo> listDevices = new ArrayList<>();
    /**
     * Holds the devices that passed, and is handed to mViewModel.hadConnected before each
     * connection. Only message 8 adds to it, so a device that failed is tried again when it is
     * next seen. The menu button clears it.
     */
    private List<BluetoothParameter> connectedDevices = new ArrayList<>();
    private String TAG = "BlueToothTest";
    private BluetoothAdapter bluetoothAdapter;
    private BlueToothReceive receiver;
    private TestListAdapter adapter;
    private int error_num = 0;
    private int success_num = 0;
    private Command currentCommand = Command.ESC;
    /**
     * Is true from connectPrint or onConnecting until onSuccess, onFailure, onDisconnect or
     * message 17. Only onFinish reads it, and skips restarting discovery while it is true.
     */
    private boolean isConning = false;
    private LoadingDialog loadingDialog;

    private ThreadPoolManager threadPoolManager;
    /**
     * Acts as a watchdog armed by connectPrint. When it fires it reposts itself for another 4000
     * ms and then sends message 17. Handling 17 removes that repost, so it acts once per
     * connection unless it is armed again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("延时4S...");
            handler.postDelayed(runnable, 4 * 1000);
            handler.obtainMessage(17).sendToTarget();
        }
    };

    /**
     * Runs on the main looper so results from the pool thread can update views. Message 8 means
     * the write succeeded, 9 a failed connection or an IOException during the write, 16 a write
     * that returned false, and 17 a watchdog timeout. Cases 8, 9 and 16 first remove the watchdog,
     * so no 17 follows a result that already arrived.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive once the activity is finishing, since onDestroy clears
            // and nulls the lists.
            if (isFinishing()) return;
            switch (msg.what) {
                case 8://成功
                    handler.removeCallbacks(runnable);
                    // Recording the device here is what lets hadConnected skip it later; the
                    // failure cases take no such step.
                    connectedDevices.add(currentDeviceInfo);
                    updateList(true);
                    success_num++;
                    mBinding.tvSuccess.setText("" + success_num);
                    // After a success, closing the port and restarting discovery wait 1000 ms. The
                    // check on isFinishing is repeated because the activity may start closing
                    // during that wait.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            if (printer.getPortManager() != null) {
                                printer.getPortManager().closePort();
                                LogUtils.e(TAG, "关闭连接");
                                printer = null;
                            }
                            if (!bluetoothAdapter.isDiscovering()) {
                                bluetoothAdapter.startDiscovery();
                            }
                        }
                    }, 1000);
                    break;
                case 9://连接失败或打印异常
                case 16://发送失败
                    handler.removeCallbacks(runnable);
                    updateList(false);
                    error_num++;
                    mBinding.tvFail.setText("" + error_num);
                    if (printer.getPortManager() != null) {
                        printer.getPortManager().closePort();
                        LogUtils.e(TAG, "关闭连接");
                        printer = null;
                    }
                    //让其自动重新连接
                    if (bluetoothAdapter.isEnabled()) {
                        if (!bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.startDiscovery();
                        }
                    } else {
                        mBinding.btnSearch.setText(getString(R.string.start));
                    }
                    break;
                case 17:
                    handler.removeCallbacks(runnable);//停止定时任务
                    // The closed connection reports nothing more, so the scan may restart again.
                    isConning = false;
                    if (printer.getPortManager() != null) {
                        printer.getPortManager().closePort();
                        LogUtils.e(TAG, "关闭连接");
                        printer = null;
                    }
                    if (!bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.startDiscovery();
                    }
                    break;
            }
        }
    };

    /**
     * Appends one result row for currentDeviceInfo, where resule true marks a pass and false a
     * fail. Only handler cases call this, so the adapter refresh happens on the main thread.
     */
    private void updateList(boolean resule) {
        TestInfo testInfo = new TestInfo();
        testInfo.setName(currentDeviceInfo.getBluetoothName());
        testInfo.setMac(currentDeviceInfo.getBluetoothMac());
        testInfo.setResult(resule);
        listDevices.add(testInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blue_tooth_test;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.btnSearch.setOnClickListener(this);
        mBinding.abvBlueTooth.setBackListen(this);
        mBinding.abvBlueTooth.setMenuListen(this);

        // The ESC and D12 buttons both select Command.ESC. The choice is read by connectPrint when
        // it builds PrinterDevices, and again by onSuccess to pick the payload.
        mBinding.rgInstruction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.esc:
                    case R.id.d12:
                        currentCommand = Command.ESC;
                        break;
                    case R.id.tsc:
                        currentCommand = Command.TSC;
                        break;
                    case R.id.cpcl:
                        currentCommand = Command.CPCL;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        context = this;
        threadPoolManager = ThreadPoolManager.getInstance();
        // The null check comes before anything else uses bluetoothAdapter. With no adapter the
        // activity finishes and returns, so the list adapter and dialog are never created.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.shortToast(context, "设备不支持蓝牙");
            finish();
            return;
        }
        adapter = new TestListAdapter(context, listDevices);
        mBinding.lvTest.setAdapter(adapter);

        loadingDialog = new LoadingDialog(context);
        // Request code 4 is matched in onActivityResult, which starts discovery if the user
        // agrees.
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Creates the receiver once and reuses it, but registers it again on each call. It listens for
     * found devices, the end of discovery and adapter state changes.
     */
    private void registerBroadcast() {
        if (receiver == null) {
            receiver = new BlueToothReceive(this);
            receiver.setFilter(true);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(byte[] arg0) {
    }

    @Override
    public void onNewDevice(BluetoothParameter bluetoothParameter) {
        currentDeviceInfo = bluetoothParameter;
        mBinding.btnSearch.setText(currentDeviceInfo.getBluetoothName() + "\t" + currentDeviceInfo.getBluetoothStrength());
        try {
            // A reading of -55 passes (-55 >= -60) and leads to a connection, while -72 is ignored
            // until a stronger sighting. A non-numeric strength throws NumberFormatException,
            // which the empty catch drops, so that sighting is skipped.
            int nowStrength = Integer.valueOf(bluetoothParameter.getBluetoothStrength());
            if (nowStrength >= -60) {
                if (mViewModel.hadConnected(bluetoothParameter, connectedDevices)) {
                    return;
                }
                connectPrint();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks a connection as in progress and cancels discovery before connecting. While isConning
     * is set, onFinish does not restart the scan. Passing handler and this listener means results
     * come back both as messages and as CallbackListener calls.
     */
    private void connectPrint() {
        isConning = true;
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        Printer.connect(new PrinterDevices.Build()
                .setId(0)
                .setMacAddress(currentDeviceInfo.getBluetoothMac())
                .setContext(context)
                .setConnMethod(ConnMethod.BLUETOOTH)
                .setHandler(handler)
                .setCommand(currentCommand)
                .setCallbackListener(this)
                .build());
        // Without a result 4 s on, message 17 closes this connection and resumes the scan, so a
        // printer that hangs does not stop the test.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 4 * 1000);
    }

    @Override
    public void onUpdateSignal(BluetoothParameter bluetoothParameter) {
        currentDeviceInfo = bluetoothParameter;
        mBinding.btnSearch.setText(currentDeviceInfo.getBluetoothName() + "\t" + currentDeviceInfo.getBluetoothStrength());
        // Applies the same -60 threshold and passed-device check as onNewDevice, but parses the
        // strength outside any try block.
        int nowStrength = Integer.valueOf(bluetoothParameter.getBluetoothStrength());
        if (nowStrength >= -60) {
            if (mViewModel.hadConnected(bluetoothParameter, connectedDevices)) {
                return;
            }
            connectPrint();
        }
    }

    @Override
    public void onBlueToothClose() {
        mBinding.btnSearch.setText(context.getString(R.string.start));
    }

    /**
     * Restarts discovery each time a scan ends, unless a connection is pending, so scanning
     * continues without pause. A pending connection's own result paths restart discovery
     * afterwards.
     */
    @Override
    public void onFinish() {
        LogUtils.e("搜索完成");
        if (isConning) {
            LogUtils.e("正在连接蓝牙...");
        } else {
            LogUtils.e("开始搜索");
            if (bluetoothAdapter.isEnabled()) {
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                }
            } else {
                mBinding.btnSearch.setText(getString(R.string.start));
            }
        }
    }

    @Override
    public void onConnecting() {
        // Also sets isConning, which covers connections started through the library's own
        // reporting order.
        isConning = true;
        loadingDialog.showLoadDialog(context.getString(R.string.connecting));
    }

    @Override
    public void onCheckCommand() {
        loadingDialog.showLoadDialog(context.getString(R.string.query_command));
    }

    /**
     * Moves the write onto the pool so the main thread is not blocked. The payload depends on
     * currentCommand and on rbChinese, choosing a Chinese or English receipt, label or CPCL page.
     * The boolean from writeDataImmediately becomes message 8 or 16, and an IOException becomes 9.
     * When getPortManager returns null, no message is sent and only the 4 s watchdog ends the
     * attempt.
     */
    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        isConning = false;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        synchronized (this) {
            threadPoolManager = ThreadPoolManager.getInstance();
            threadPoolManager.addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (printer.getPortManager() != null) {
                            switch (currentCommand) {
                                case ESC:
                                    // Only the ESC write is timed, and its elapsed milliseconds
                                    // are logged.
                                    long start = System.currentTimeMillis();
                                    boolean escResult = printer.getPortManager().writeDataImmediately(mBinding.rbChinese.isChecked() ? EscData.getReceiptChinese("") : EscData.getReceiptEnglish(""));
                                    long end = System.currentTimeMillis() - start;
                                    Log.e(TAG, "耗时:\t" + end + "\tms");
                                    Log.e(TAG, "发送结果-->" + escResult);
                                    if (escResult) {
                                        handler.obtainMessage(8).sendToTarget();
                                    } else {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                    break;
                                case TSC:
                                    boolean labelResult = printer.getPortManager().writeDataImmediately(mBinding.rbChinese.isChecked() ? LabelData.getLabelChinese("") : LabelData.getLabelEnglish(""));
                                    LogUtils.e(TAG, "发送结果-->" + labelResult);
                                    if (labelResult) {
                                        handler.obtainMessage(8).sendToTarget();
                                    } else {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                    break;
                                case CPCL:
                                    boolean cpclResult = printer.getPortManager().writeDataImmediately(mBinding.rbChinese.isChecked() ? PrintContent.getCpclChinese("") : PrintContent.getCpclEnglish());
                                    LogUtils.e(TAG, "发送结果-->" + cpclResult);
                                    if (cpclResult) {
                                        handler.obtainMessage(8).sendToTarget();
                                    } else {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                    break;
                            }
                        }
                    } catch (IOException e) {
                        handler.obtainMessage(9).sendToTarget();
                    }
                }
            });
        }
    }

    @Override
    public void onFailure() {
        isConning = false;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        // Goes through message 9 so the failure is counted, the port closed and discovery
        // restarted on the main thread, the same as a failed write.
        handler.obtainMessage(9).sendToTarget();
    }

    @Override
    public void onDisconnect() {
        // A disconnect adds no row and changes no counter. It only clears isConning and resumes
        // discovery, or resets the button if Bluetooth is off.
        isConning = false;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        if (bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.startDiscovery();
            }
        } else {
            mBinding.btnSearch.setText(getString(R.string.start));
        }
    }

    @Override
    public void onClick(View v) {
        // The search button's text is its state: the start text means idle, and any other text
        // means scanning. Starting while Bluetooth is off asks to enable it with request code 4.
        // Stopping unregisters the receiver and closes the port. Exceptions in either branch are
        // swallowed.
        switch (v.getId()) {
            case R.id.btn_search:
                try {
                    if (mBinding.btnSearch.getText().equals(context.getString(R.string.start))) {
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, 4);
                        } else {
                            registerBroadcast();
                            mBinding.btnSearch.setText(context.getString(R.string.stop));
                            bluetoothAdapter.startDiscovery();
                        }
                    } else {
                        mBinding.btnSearch.setText(context.getString(R.string.start));
                        unregisterReceiver(receiver);
                        if (printer.getPortManager() != null) {
                            printer.getPortManager().closePort();
                            printer = null;
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                // Resetting clears the results and the passed devices, so every printer becomes
                // eligible again, and sets both counters back to zero.
                if (connectedDevices.size() > 0) {
                    connectedDevices.clear();
                }
                if (listDevices.size() > 0) {
                    listDevices.clear();
                }
                adapter.notifyDataSetChanged();
                success_num = 0;
                error_num = 0;
                mBinding.tvFail.setText("0");
                mBinding.tvSuccess.setText("0");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 4, from the enable prompts. If discovery is already running,
        // the receiver is not registered and the button text is left unchanged.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                    registerBroadcast();
                    mBinding.btnSearch.setText(context.getString(R.string.stop));
                }
            } else {
                mBinding.btnSearch.setText(context.getString(R.string.start));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver may still be registered even when the button shows the start text, so
            // unregistering is attempted whenever it exists.
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    LogUtils.e(e.getMessage());
                }
                receiver = null;
            }
            if (bluetoothAdapter != null) {
                bluetoothAdapter = null;
            }
            // Closes the connection through Printer's static getPortManager and close rather than
            // the printer field.
            if (Printer.getPortManager() != null) {
                Printer.close();
            }
            // Stops the pool, so no queued print task runs after the activity is gone.
            if (threadPoolManager != null) {
                threadPoolManager.stopThreadPool();
                threadPoolManager = null;
            }
            // The lists are cleared and then nulled. Any message still queued is dropped by the
            // isFinishing check in handleMessage before it can reach them.
            listDevices.clear();
            listDevices = null;
            connectedDevices.clear();
            connectedDevices = null;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

}
