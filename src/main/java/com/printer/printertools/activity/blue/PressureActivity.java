/*
 * Hosts a two-page pressure-test screen over a Bluetooth printer link. A tab strip bound to a view
 * pager holds a DisconnectFragment and a BigDataFragment, and a toolbar menu opens the device
 * list, whose result triggers connectPrinter. The activity registers itself as the connection
 * callback listener, so onConnecting, onSuccess, onFailure and onDisconnect drive the toolbar
 * icon, the loading dialog and, on the first page, the fragment's auto-print. Fragments send bytes
 * through sendDataToPrinter, which writes on a pool thread and posts the outcome back on the
 * main-thread handler. The selected command language is kept in a field and applied both to the
 * shared port manager and to each new connection.
 */
package com.printer.printertools.activity.blue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityPressureBinding;
import com.printer.printertools.fragment.pressure.BigDataFragment;
import com.printer.printertools.fragment.pressure.DisconnectFragment;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class PressureActivity extends BaseActivity<ActivityPressureBinding, PressureModel> implements View.OnClickListener, CallbackListener {

    /**
     * Filled in page order by initView; the adapter indexes it by position, so it must line up
     * entry for entry with mTitle.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles; their count of two is what the adapter reports as the page count.
     */
    private List<String> mTitle = Arrays.asList("断连", "大数据");
    /**
     * Command language used for new connections and pushed to a live port; ESC until a radio
     * button changes it.
     */
    private Command command = Command.ESC;
    private Context context;
    private String mBluetoothAddress, mBluetoothName;
    private TipsDialog tipsDialog;
    public ImageView iv_state;
    private LoadingDialog loadingDialog;
    Printer printer = null;
    private MyViewPageAdapter adapter;
    DisconnectFragment disconnectFragment;
    BigDataFragment bigDataFragment;

    /**
     * Bound to the main looper, so dialog updates from the connection code and the posted send
     * results run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 18 is acted on; the null check on tipsDialog lets onDestroy
            // silence late messages by clearing the field.
            if (!isFinishing() && msg.what == 18 && tipsDialog != null) {
                // An already visible dialog only gets its text replaced instead of being shown
                // again with a new listener.
                if (tipsDialog.isShowing())tipsDialog.setContent((String) msg.obj);
                else {
                    tipsDialog.setContent((String) msg.obj);
                    tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.show();
                }
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pressure;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        for (int i = 0; i < mTitle.size(); i++)
            mBinding.tlTitle.addTab(mBinding.tlTitle.newTab().setText(mTitle.get(i)));
        // The null checks keep a repeated initView from adding a second copy of either fragment to
        // mFragments.
        if (disconnectFragment == null) {
            disconnectFragment = new DisconnectFragment();
            mFragments.add(disconnectFragment);
        }
        if (bigDataFragment == null) {
            bigDataFragment = new BigDataFragment();
            mFragments.add(bigDataFragment);
        }
        adapter = new MyViewPageAdapter(getSupportFragmentManager());
        mBinding.viewpager.setAdapter(adapter);
        mBinding.tlTitle.setupWithViewPager(mBinding.viewpager);
        // Kept as the anchor for the popup menu and as the view the Vector send path clicks when
        // no printer is connected.
        iv_state = (ImageView) findViewById(R.id.ivMenu);
    }

    @Override
    public void initData() {
        context = this;
        mBinding.abvBlueTooth.setBackListen(this);
        mBinding.abvBlueTooth.setMenuListen(this);
        printer = Printer.getInstance();
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);
        // A choice is stored right away and, when a port is already open, applied to it at once;
        // otherwise it takes effect at the next connectPrinter.
        mBinding.rgInstruction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.esc:
                        command = Command.ESC;
                        break;
                    case R.id.tsc:
                        command = Command.TSC;
                        break;
                    case R.id.cpcl:
                        command = Command.CPCL;
                        break;
                }
                if (Printer.getPortManager() != null)
                    Printer.getPortManager().setCommand(getCommand());
            }
        });
    }

    public Command getCommand() {
        return command;
    }

    public String getMac() {
        return mBluetoothAddress;
    }

    public String getName() {
        return mBluetoothName;
    }

    public void onReceive(byte[] bytes) {

    }

    public void onCheckCommand() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                PopupMenu popupMenu = new PopupMenu(this, iv_state);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.blue_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Request code 0 here is the value onActivityResult checks before
                            // reading the chosen device.
                            case R.id.menu_bluetooth:
                                Intent intent = new Intent(PressureActivity.this, BlueToothListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivityForResult(intent, 0);
                                break;
                            case R.id.menu_disconnect:
                                // Does nothing when no port has been opened.
                                if (Printer.getPortManager() != null)
                                    Printer.getPortManager().closePort();
                                break;
                        }
                        // Returning false reports the item click as not consumed to PopupMenu.
                        return false;
                    }
                });
                popupMenu.show();
                break;
        }
    }

    /**
     * Writes raw bytes without blocking the UI: the write runs as a ThreadPoolManager task and its
     * boolean result is posted to handler, so onSuccess or onFail runs on the main thread. With no
     * open port it only shows a toast and no callback fires; a null sendResult is allowed and
     * simply gets no report.
     */
    public void sendDataToPrinter(final byte[] data, final SendResult sendResult) {
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Held in a final local so the posted Runnable can read the outcome after the
                    // worker moves on.
                    final boolean result = Printer.getPortManager().writeDataImmediately(data);
                    if (sendResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result) sendResult.onSuccess();
                                else sendResult.onFail();
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException reaches sendResult as onFail.
                    if (sendResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendResult.onFail();
                            }
                        });
                    }
                    handler.obtainMessage(9).sendToTarget();   //打印失败
                }
            }
        });
    }

    /**
     * Same flow as the byte-array overload for a Vector of bytes, except that when not connected
     * it also clicks the menu icon so the user lands on the device menu.
     */
    public void sendDataToPrinter(final Vector<Byte> data, final SendResult sendResult) {
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            iv_state.performClick();
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean result = Printer.getPortManager().writeDataImmediately(data);
                    if (sendResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result) sendResult.onSuccess();
                                else sendResult.onFail();
                            }
                        });
                    }
                } catch (IOException e) {
                    if (sendResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendResult.onFail();
                            }
                        });
                    }
                    handler.obtainMessage(9).sendToTarget();   //打印失败
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the device list opened with code 0 leads to a connection; a
        // cancelled pick keeps the previous address and name.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
            mBluetoothName = data.getStringExtra(ConstantsString.BLUETOOTH_NAME);
            connectPrinter();
        }
    }

    /**
     * Connects over Bluetooth to the stored address with handler for status messages and this
     * activity as listener; the command selected at this moment becomes the port's language.
     */
    public void connectPrinter() {
        PrinterDevices usbDevices = new PrinterDevices.Build()
                .setId(0)
                .setMacAddress(mBluetoothAddress)
                .setContext(context)
                .setConnMethod(ConnMethod.BLUETOOTH)
                .setHandler(handler)
                .setCommand(getCommand())
                .setCallbackListener(this)
                .build();
        Printer.connect(usbDevices);
    }

    @Override
    public void onConnecting() {
        // Connection callbacks can arrive after the user leaves; returning early keeps a finishing
        // or destroyed activity from touching views or opening a dialog.
        if (context == null || isFinishing() || isDestroyed()) {
            return;
        } else {
            mBinding.abvBlueTooth.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
            // The isShowing check keeps repeated connecting callbacks from reopening an already
            // visible loading dialog.
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.showLoadDialog(context.getString(R.string.connecting));
        }
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        // Switches the toolbar menu icon to the connected state and closes the loading dialog
        // opened in onConnecting.
        mBinding.abvBlueTooth.setMenu(R.drawable.ic_connect_bg);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

        // Auto-print resumes only when the disconnect page is showing and its auto-print option is
        // on; a connect from the big-data page just updates the icon.
        if (mBinding.viewpager.getCurrentItem() == 0 && disconnectFragment.isAutoPrint())
            disconnectFragment.autoPrint();
    }

    @Override
    public void onFailure() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        ToastUtils.shortToast(this, getString(R.string.connect_fail));
        mBinding.abvBlueTooth.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));

        // With the disconnect page active and auto-print on, the failure goes to that fragment's
        // list instead of starting a print.
        if (mBinding.viewpager.getCurrentItem() == 0 && disconnectFragment.isAutoPrint())
            disconnectFragment.updateList(false);

    }

    @Override
    public void onDisconnect() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        mBinding.abvBlueTooth.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
        ToastUtils.shortToast(context, getString(R.string.disconnect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared printer connection on leaving the screen, so the link does not outlive
        // this activity.
        if (Printer.getPortManager() != null) Printer.close();
        // Nulling the dialog makes handleMessage ignore late messages, and removing callbacks
        // drops pending posted send results that would touch a destroyed activity.
        tipsDialog = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Serves the fragments from mFragments with titles from mTitle; getCount relies on both lists
     * having the same length.
     */
    class MyViewPageAdapter extends FragmentPagerAdapter {

        public MyViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

}
