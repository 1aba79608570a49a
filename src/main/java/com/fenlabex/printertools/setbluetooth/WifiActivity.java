/*
 * Lets the user connect to a printer module over Bluetooth, type a Wi-Fi SSID and password, and
 * send them to the module as AT commands. Choosing a device from the state icon's menu returns an
 * address in onActivityResult, which starts a connection and shows a blocking progress dialog.
 * mHandler then follows the connection state, writes the engine-open command once connected, and
 * sets mIsReceived when the module confirms; sendNetwork refuses to send until that flag is set.
 * Meanwhile each edit of the SSID field filters the saved SSIDs in newString into stringList,
 * which a popup built on first use shows below the field.
 */
package com.fenlabex.printertools.setbluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.activity.BluetoothDeviceList;
import com.fenlabex.printertools.adapter.ConfigurationFilterPopWindAdapter;
import com.printer.printertools.manager.BluetoothService;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.Utils;
import com.fenlabex.printertools.widget.FloatMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering an SSID and password, with a suggestion popup filtered from the phone's
 * saved SSIDs. It connects to the module through BluetoothService and sends it the network.
 */
public class WifiActivity extends Activity implements View.OnClickListener {
    TextView tv_226_wifi_back;
    ImageView iv_226_state;
    EditText et_226_ap_ssid;
    EditText et_226_ap_password;

    /**
     * Null only when the system gives no Wi-Fi service, in which case initData closes the screen;
     * onDestroy drops the reference.
     */
    WifiManager mWifiManager;
    /**
     * Built by initPopuWindow on the first suggestion and null until then, so the text listeners
     * test it before use.
     */
    PopupWindow mPopWindow;
    private ConfigurationFilterPopWindAdapter mAdapter;
    /**
     * The SSIDs shown in the popup: carChangeRunnable clears and refills it from newString on each
     * refresh, and the popup's item clicks index into it.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Full list of saved SSIDs, filled once in initData; every filter pass reads from it and
     * nothing here clears it.
     */
    List<String> newString = new ArrayList<>();

    private ListView listView;
    /**
     * Popup width in pixels, taken from the SSID field.
     */
    private int width;

    /**
     * Screen position of the last touch-down seen by onTouchEvent; the state icon's menu opens
     * there.
     */
    Point point = new Point();
    /**
     * Progress dialog created in onActivityResult; mHandler closes it on states 3 and 0 and
     * rewrites its text on state 2.
     */
    private Dialog mDialog;
    /**
     * The module's AT engine answered $OK,Opened$ on this connection.
     */
    private boolean mIsReceived;

    private BluetoothService mBluetoothService;
    private BluetoothDevice bluetoothDevice = null;

    /**
     * Built during activity construction, so messages run on the main thread and may touch views.
     * Message 10 carries a new connection state in arg1, 11 carries arg1 bytes of received data in
     * obj, and 13 reports a failed connection. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // 蓝牙连接状态变化，arg1为新状态
                case 10:
                    switch (msg.arg1) {
                        case 3:
                            iv_226_state.setImageResource(R.drawable.ic_connect_bg);
                            // Asks the module to open its AT engine; the reply arrives as message
                            // 11 and is matched there.
                            mBluetoothService.write("$OpenFscAtEngine$".getBytes());
                            // Connected: the progress dialog no longer blocks the screen.
                            mDialog.dismiss();

                            break;
                        case 2:
                            iv_226_state.setImageResource(R.drawable.ic_disconnect_bg);
                            // While connecting, the dialog's text is switched to the connecting
                            // message; this relies on mDialog having been created in
                            // onActivityResult.
                            TextView TV = (TextView) mDialog.findViewById(R.id.tv_Info);
                            TV.setText(R.string.connecting);
                            break;
                        case 0:
                            iv_226_state.setImageResource(R.drawable.ic_disconnect_bg);
                            // Losing the connection forgets the confirmation, so sendNetwork
                            // refuses again until a new connection is confirmed.
                            mIsReceived = false;
                            mDialog.dismiss();

                            break;
                        default:
                            break;
                    }
                    break;
                // 连接失败
                case 13:
                    Utils.toast(App.getContext(), getString(R.string.str_conn_fail));

                    iv_226_state.setImageResource(R.drawable.ic_disconnect_bg);
                    break;
                // the module's AT engine answered: it takes the network (btn_226_send)
                case 11:
                    // Only the exact text $OK,Opened$ in one received chunk sets the flag; the |=
                    // keeps it set across later replies until state 0 clears it.
                    mIsReceived |= new String((byte[]) msg.obj, 0, msg.arg1).equals("$OK,Opened$");
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        initView();
        initData();

    }

    private void initView() {
        tv_226_wifi_back = (TextView) findViewById(R.id.tv_226_wifi_back);
        tv_226_wifi_back.setOnClickListener(this);
        iv_226_state = (ImageView) findViewById(R.id.iv_state);
        iv_226_state.setOnClickListener(this);
        findViewById(R.id.btn_226_send).setOnClickListener(this);

        et_226_ap_ssid = (EditText) findViewById(R.id.et_226_ap_ssid);
        et_226_ap_password = (EditText) findViewById(R.id.et_226_ap_password);
        // Read during onCreate, before layout, so it may be 0; carChangeRunnable reads it again
        // just before building the popup.
        width = et_226_ap_ssid.getWidth();

        // Loads the saved SSIDs; initData reloads them when Wi-Fi is on.
        stringList = FenlabexTool.getLocalWifiSsid(this);

        et_226_ap_ssid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An SSID equal to the text closes the popup, while one that only contains it
                // posts carChangeRunnable to show and refilter it. Example: with Office saved,
                // typing Off posts the runnable, and completing Office closes the popup.
                String value = et_226_ap_ssid.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    for (int i = 0; i < newString.size(); i++) {
                        if (newString.get(i).contains(value)) {
                            if (newString.get(i).equals(value)) {
                                if (mPopWindow != null && mPopWindow.isShowing()) {
                                    mPopWindow.dismiss();
                                }
                            } else {
                                mHandler.post(carChangeRunnable);
                            }
                        }
                    }

                } else {
                    // Empty text closes the popup; afterTextChanged repeats the same check.
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0 && mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }

            }
        });

    }

    private void initData() {
        // mHandler is passed in so the service can post the state, data and failure messages
        // handled there.
        mBluetoothService = BluetoothService.getInstance(getApplicationContext(), mHandler);
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            // Without a Wi-Fi service the screen cannot list SSIDs, so it closes; the return skips
            // the rest of the setup.
            FenlabexTool.Toast(getString(R.string.dissupportwifi));
            finish();
            return;
        }

        // When Wi-Fi is off it is only switched on, and the SSIDs loaded in initView are kept.
        if (mWifiManager.isWifiEnabled()) {
            stringList = FenlabexTool.getLocalWifiSsid(this);
        } else {
            mWifiManager.setWifiEnabled(true);
        }

        // Copies the loaded SSIDs into the filter source before any typing can filter them.
        newString.addAll(stringList);
    }


    /**
     * Sends only while the service reports state 3, the state mHandler treats as connected;
     * otherwise the text is dropped without notice.
     */
    private void write(String str) {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(str.getBytes());//getBytes在发送中全是英文和数字时建议使用
        }
    }

    /**
     * Same state-3 check as the String form, for raw bytes.
     */
    private void write(byte[] bytes) {

        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(bytes);
        }
    }

    /**
     * Gives the module the network to join, as activity/blue/BW226SettingActivity does over the
     * same AT engine: DHCP, the SSID with its WPA2 password (the SSID alone when there is none),
     * then the station role, half a second apart.
     */
    private void sendNetwork() {
        final String ssid = et_226_ap_ssid.getText().toString();
        final String password = et_226_ap_password.getText().toString();
        // The confirmation is checked before the SSID, so without a confirmed connection the
        // connect prompt shows even when the SSID is empty.
        if (!mIsReceived) {
            FenlabexTool.Toast(getString(R.string.str_please_connect_printer));
        } else if (TextUtils.isEmpty(ssid)) {
            FenlabexTool.Toast(getString(R.string.sta_ssid_empty));
        } else {
            // The 500 ms gaps between commands would stall the UI thread, so the sequence runs on
            // a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        write("AT+SIP=0\r\n");
                        Thread.sleep(500);
                        // Example: SSID Lab with password pw123 sends AT+RAP=Lab,pw123,WPA2; with
                        // an empty password only AT+RAP=Lab is sent.
                        write("AT+RAP=" + (TextUtils.isEmpty(password) ? ssid : ssid + "," + password + ",WPA2") + "\r\n");
                        Thread.sleep(500);
                        write("AT+ROLE=1\r\n");
                        // Toasts must run on the main thread, so this one is posted to mHandler;
                        // it reports only that the three writes were issued.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FenlabexTool.Toast(getString(R.string.send_success));
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_226_wifi_back:
                finish();
                break;
            case R.id.btn_226_send:
                sendNetwork();
                break;
            case R.id.iv_state:
                final FloatMenu floatMenu = new FloatMenu(this);
                floatMenu.items(getResources().getStringArray(R.array.connect_num));
                floatMenu.show(point);
                floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int i) {
                        // Item 0 opens the device list with request code 1, answered in
                        // onActivityResult; item 1 closes the Bluetooth connection.
                        switch (i) {
                            case 0:
                                Intent intent = new Intent(WifiActivity.this, BluetoothDeviceList.class);
                                startActivityForResult(intent, 1);
                                floatMenu.dismiss();
                                break;
                            case 1:
                                if (mBluetoothService != null)
                                    mBluetoothService.close();
                                floatMenu.dismiss();
                                break;
                        }
                    }
                });

                break;
        }
    }

    private boolean init = false;

    /**
     * 初始化SSID下拉提示窗口
     */
    private void initPopuWindow() {
        // init keeps the popup, adapter and listeners from being built twice.
        if (!init) {
            View popupWindow = getLayoutInflater().inflate(
                    R.layout.popup_options, null);
            listView = (ListView) popupWindow.findViewById(R.id.list);
            // The adapter gets the stringList object itself, which carChangeRunnable refills in
            // place so a notify shows the filtered SSIDs.
            mAdapter = new ConfigurationFilterPopWindAdapter(this, stringList);
            listView.setAdapter(mAdapter);

            // Width comes from the SSID field so the popup lines up with it.
            mPopWindow = new PopupWindow(popupWindow, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Not focusable, so keystrokes keep going to the SSID field while the popup is open.
            mPopWindow.setFocusable(false);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setAnimationStyle(R.style.animation_push_from_bottom);

            mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopWindow
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            init = true;


            // While the popup is unfocusable, touches outside it are consumed here, so an outside
            // touch does not close it.
            mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                            && !mPopWindow.isFocusable()) {
                        return true;
                    }
                    return false;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the SSID from the filtered list, so the position matches the row that
                    // was shown.
                    et_226_ap_ssid.setText(stringList.get(position));
                    // setText above runs onTextChanged, which may post carChangeRunnable again;
                    // removing it keeps the popup from reopening after this dismiss.
                    mHandler.removeCallbacks(carChangeRunnable);
                    mPopWindow.dismiss();
                }
            });
        }
    }


    /**
     * Appends to the field stringList each entry of the given list that contains value,
     * case-sensitively; the parameter shadows the field, so this.stringList is the target and the
     * caller must clear it first. Example: Home, Office, Home5G with value Ho give Home and
     * Home5G.
     */
    private void getNewData(String value, List<String> stringList) {
        for (String allTime : stringList) {
            if (allTime.contains(value)) {
                this.stringList.add(allTime);
            }
        }

    }

    Runnable carChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the popup if needed, building it on first use, then refilters it from
            // newString for the current text; empty text does nothing.
            String value = et_226_ap_ssid.getText().toString();
            if (et_226_ap_ssid.getText().length() != 0) {
                if (mPopWindow != null && !mPopWindow.isShowing()) {
                    mPopWindow.showAsDropDown(et_226_ap_ssid, 0, -3);
                }
                if (mPopWindow == null) {
                    // Width is read here because by now the field has been laid out.
                    width = et_226_ap_ssid.getWidth();
                    initPopuWindow();
                    mPopWindow.showAsDropDown(et_226_ap_ssid, 0, -3);
                }
                // Clears and refills the same list the adapter uses, then notifies so the rows
                // redraw.
                stringList.clear();
                getNewData(value, newString);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-downs that reach the activity are recorded, as raw screen coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOk = true;
        // Back first closes an open popup and only finishes the screen on a press with no popup
        // showing; both cases report the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                return isOk;
            }

            finish();
            return isOk;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The device list returns the chosen device's Bluetooth address under
                        // address, which getRemoteDevice turns into a device to connect.
                        String info = data.getStringExtra("address");
                        // A connection is started only if one is not already in state 3; the
                        // progress dialog below is closed at once when already in state 3.
                        if (mBluetoothService != null && mBluetoothService.getState() != 3) {
                            bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(info);
                            mBluetoothService.connect(bluetoothDevice, false);
                        }
                        AlertDialog.Builder Builder = new AlertDialog.Builder(this);
                        // The dialog cannot be cancelled by the user; it is closed from code.
                        Builder.setCancelable(false);
                        View view = View.inflate(this, R.layout.dialog_progressbar, null);
                        Builder.setView(view);
                        mDialog = Builder.show();
                        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
                            mDialog.dismiss();
                        }
                        break;
                }
        }
    }


    @Override
    protected void onDestroy() {
        if (mWifiManager != null) {
            mWifiManager = null;
        }
        // Removes a pending filter pass so it cannot run against the destroyed views.
        mHandler.removeCallbacks(carChangeRunnable);
        super.onDestroy();
    }
}
