/*
 * Lets the user read and change the network settings of a device reached at the IP address passed
 * in the launching intent. A UDP link to that address, on the port from Utils.getUdpPort, is
 * wrapped in an ATCommand object, and the activity tries to put the device into command mode as
 * soon as it starts. Buttons send AT text through sendCmd and record in the field `no` which
 * request is pending; replies come back through mATCommandListener, which reads `no` to decide
 * which field of the reply goes into which EditText. The field resultCode tracks whether the link
 * is in command mode or transparent mode, and that decides which route a command takes. The flag
 * mIsSwitching blocks new mode changes while one is running. Once command mode is entered, a timer
 * sends a probe to the device.
 */
package com.fenlabex.printertools.setwifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.util.CheckInputGrammar;
import com.fenlabex.printertools.util.DefineDialog;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.Utils;
import com.printer.printertools.hfwifi.ATCommand;
import com.printer.printertools.hfwifi.ATCommandListener;
import com.printer.printertools.hfwifi.NetworkProtocol;
import com.printer.printertools.hfwifi.TransparentTransmission;
import com.printer.printertools.hfwifi.TransparentTransmissionListener;
import com.printer.printertools.hfwifi.UdpUnicast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick serves the back label and every button that is wired with `this`, choosing the
 * action by view id.
 */
public class WifiModel extends Activity implements OnClickListener {

	private static final String TAG = "HF-A11 | WifiModel";
	/**
	 * Set while entering command mode, resetting the device or sending a file. setWifiInfo,
	 * reload, reset and enterCMDMode all return early while it is true, and the listener callbacks
	 * clear it.
	 */
	private 		boolean 			mIsSwitching;
	/**
	 * Last known connection state of the phone's Wi-Fi. It starts as true in onCreate, so the
	 * receiver reacts only when the state actually changes.
	 */
	private 		boolean 			mWiFiConnected;

	private 		TextView 			tv_wifi_back, tv_ip;
	private 		EditText 			etApSsid, etApPassWord, 
										etApIpAddr, etApMask, 
										etStaSsid, etStaPassWord, 
										etStaIpAddr, etStaMask,
										etStaNetGate, etStaDNS;
	private 		RadioGroup 			rgNetMode 			= null;
	private 		RadioButton 		rbAp 				= null;
	private 		RadioButton 		rbApSta 			= null;
	private 		LinearLayout 		llAp, llSta, ll_auto_ip;
	private 		Switch 				sw_auto_ip;
	/**
	 * Path returned by the file picker in onActivityResult, then read by the background thread
	 * that sends the file.
	 */
	private 		String 				mCMDFilePath;
	/**
	 * Time when sendCmd last sent a command in command mode. onResponse compares it with mLastTest
	 * to drop probe replies.
	 */
	private 		long 				mLastCMD;
	private 		EditText 			set_et_wifiID, et_ap_port;
	private 		Button 				set_bt_wifiID, get_etAPSSID, 
										get_etAPPassword, get_etApIpAddr,
										get_etApMask, get_etStaSSID, 
										get_etStaIpAddr, get_etStaMask,
										get_etStaPassword, get_etStaGate, 
										get_etStaNDS, btn_set_wifi, 
										btn_recovery_wifi, btn_reset_wifi, btn_set_port;
	/**
	 * Keepalive timer, created by createTimer and cancelled by cancelTimer. A new Timer is built
	 * on each restart.
	 */
	private 		Timer 				mATTimer;
	private 		TimerTask 			mATTimerTask;
	/**
	 * Time when the timer task last sent its probe. It is set just before the send.
	 */
	private 		long 				mLastTest;
	private 		ATCommand 			mATCommand;
	private 		UdpUnicast 			mUdpUnicast;
	private 		TransparentTransmission mTTransmission;

	private 		ProgressBar 		pb_wifi_load;
	/**
	 * mUdpPort is read once in onCreate and passed to UdpUnicast along with mIP.
	 */
	private 		int 				mUdpPort, mBattery;
	/**
	 * resultCode holds one of these values, or -1 before any outcome. onOpen writes the literals 5
	 * and 6, which match RESULT_TTS_OK and RESULT_TTS_NOK.
	 */
	private static 	final int 			RESULT_ENTER_CMD_OK 	= 1,				// enter cmd mode ok
									RESULT_ENTER_CMD_NOK 	= 2,				// enter cmd mode nok
									RESULT_EXIT_CMD_OK 		= 3,				// exit cmd mode ok
									RESULT_EXIT_CMD_NOK 	= 4,				// exit cmd mode nok
									RESULT_TTS_OK 			= 5,				// TTS ok
									RESULT_TTS_NOK 			= 6;				// TTS nok
	/**
	 * Id of the request whose reply is expected next. onClick sets it to a value from 1 to 15
	 * before sending. Every case of onResponse sets it back to 0, so later replies fall through to
	 * the default case.
	 */
	private 		int 				no 						= 1;
	private 		String	 			mIP;
					/**
					 * connectdialog is the loading dialog that enterCMDMode shows and
					 * onEnterCMDMode closes. topTipDialog is the most recent validation tip.
					 */
					Dialog 				connectdialog 			= null,
										topTipDialog 			= null;
					InputMethodManager 	imm;
	/**
	 * Mode state: -1 until a mode outcome arrives. It decides the route in sendCmd, whether
	 * enterCMDMode runs, and what closeActions shuts down.
	 */
	private 		int 				resultCode;

	/**
	 * Without an "ip" extra the activity finishes before creating anything. Otherwise the steps
	 * run in order: the UDP socket is opened first so ATCommand can use it, both listeners are
	 * attached, and views are bound. Only then does enterCMDMode start the first mode switch,
	 * because its callbacks write to the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_model);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null || bundle.getString("ip") == null) {
			// The receiver is not registered on this path and mIP stays null. closeActions checks
			// mIP for that reason and skips unregistering.
			this.finish();
		} else {
			mIP = bundle.getString("ip");
			mUdpPort = Utils.getUdpPort(this);
			mWiFiConnected = true;
			// -1 is one of the states that enterCMDMode accepts, so the first entry attempt below
			// goes ahead.
			resultCode = -1;
			mUdpUnicast = new UdpUnicast(mIP, mUdpPort);
			mUdpUnicast.open();
			mATCommand = new ATCommand(mUdpUnicast);
			mATCommand.setListener(mATCommandListener);

			mTTransmission = new TransparentTransmission();
			// Received bytes are turned into text with the platform default charset and shown in a
			// snackbar. onOpen records the outcome, lets the set button work only after a
			// successful open, and ends the switch that onExitCMDMode started.
			mTTransmission
					.setListener(new TransparentTransmissionListener() {
						@Override
						public void onReceive(byte[] buffer, int size){
							ShowMessage(Utils.gernerateEchoText(Utils.RESPONSE_TTS, new String(buffer, 0, size)));
						}

						@Override
						public void onOpen(boolean isSuccess) {
							if (isSuccess) {
								resultCode = 5;// RESULT_TTS_OK
								btn_set_wifi.setEnabled(true);
							} else {
								resultCode = 6;// RESULT_TTS_NOK
								btn_set_wifi.setEnabled(false);
							}
							mIsSwitching = false;
						}
					});
			// The receiver is registered only here, which is why closeActions ties unregistering
			// to mIP being set.
			registerBroadcastReceiver();
			setupViews();
			enterCMDMode();
		}
	}

	/**
	 * Caches every view and attaches the click handlers. It must run before any listener callback,
	 * because those callbacks enable buttons and fill fields directly.
	 */
	private void setupViews() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		tv_wifi_back = (TextView) findViewById(R.id.tv_wifi_back);
		pb_wifi_load = (ProgressBar) findViewById(R.id.pb_wifi_load);
		btn_set_wifi = (Button) findViewById(R.id.btn_set_wifi);
		btn_recovery_wifi = (Button) findViewById(R.id.btn_recovery_wifi);
		btn_reset_wifi = (Button) findViewById(R.id.btn_reset_wifi);
		tv_ip = (TextView) findViewById(R.id.tv_ip);
		tv_ip.setText(mIP);

		tv_wifi_back.setOnClickListener(this);
		btn_set_wifi.setOnClickListener(this);
		btn_recovery_wifi.setOnClickListener(this);
		btn_reset_wifi.setOnClickListener(this);

		rgNetMode = (RadioGroup) findViewById(R.id.rb_wifi_mode);
		rbAp = (RadioButton) findViewById(R.id.rb_ap);
		et_ap_port = (EditText) findViewById(R.id.et_ap_port);

		rbApSta = (RadioButton) findViewById(R.id.rb_ap_sta);
		etApSsid = (EditText) findViewById(R.id.et_ap_ssid);
		etApPassWord = (EditText) findViewById(R.id.et_ap_password);
		etApIpAddr = (EditText) findViewById(R.id.et_ap_ip);
		etApMask = (EditText) findViewById(R.id.et_ap_mask);
		etStaSsid = (EditText) findViewById(R.id.et_sta_ssid);
		etStaPassWord = (EditText) findViewById(R.id.et_sta_password);
		etStaIpAddr = (EditText) findViewById(R.id.et_sta_ip);
		etStaMask = (EditText) findViewById(R.id.et_sta_mask);
		etStaNetGate = (EditText) findViewById(R.id.et_sta_gate);
		etStaDNS = (EditText) findViewById(R.id.et_sta_dns);
		// wifi----------------------------------
		rbAp.setOnClickListener(new ApRaidoOnClickListener());
		rbApSta.setOnClickListener(new ApStaRaidoOnClickListener());

		llAp = (LinearLayout) findViewById(R.id.llApMode);
		llSta = (LinearLayout) findViewById(R.id.ll_sta_mode);
		ll_auto_ip = (LinearLayout) findViewById(R.id.ll_auto_ip);
		sw_auto_ip = (Switch) findViewById(R.id.sw_auto_ip);
		// When the switch is on, the static-address fields are hidden and setWifiInfo sends DHCP.
		// When it is turned off, the fields are shown and refilled with fixed defaults, replacing
		// anything typed before.
		sw_auto_ip
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							ll_auto_ip.setVisibility(View.GONE);
						} else {
							ll_auto_ip.setVisibility(View.VISIBLE);
							etStaIpAddr.setText("192.168.123.100");
							etStaMask.setText("255.255.255.0");
							etStaNetGate.setText("192.168.123.1");
						}
					}
				});

		// Device ---------------------------
		set_bt_wifiID = (Button) findViewById(R.id.btn_wifi_id);
		set_bt_wifiID.setOnClickListener(this);
		set_et_wifiID = (EditText) findViewById(R.id.et_wifi_id);
		
		btn_set_port = (Button) findViewById(R.id.btn_set_port);
		btn_set_port.setOnClickListener(this);

		get_etAPSSID = (Button) findViewById(R.id.btn_ap_ssid);
		get_etAPSSID.setOnClickListener(this);

		get_etAPPassword = (Button) findViewById(R.id.btn_ap_password);
		get_etAPPassword.setOnClickListener(this);

		get_etApIpAddr = (Button) findViewById(R.id.btn_ap_ip);
		get_etApIpAddr.setOnClickListener(this);

		get_etApMask = (Button) findViewById(R.id.btn_ap_mask);
		get_etApMask.setOnClickListener(this);

		get_etStaSSID = (Button) findViewById(R.id.btn_sta_ssid);
		get_etStaSSID.setOnClickListener(this);

		get_etStaPassword = (Button) findViewById(R.id.btn_sta_password);
		get_etStaPassword.setOnClickListener(this);

		get_etStaIpAddr = (Button) findViewById(R.id.btn_sta_ip);
		get_etStaIpAddr.setOnClickListener(this);

		get_etStaMask = (Button) findViewById(R.id.btn_sta_mask);
		get_etStaMask.setOnClickListener(this);

		get_etStaGate = (Button) findViewById(R.id.btn_sta_gate);
		get_etStaGate.setOnClickListener(this);

		get_etStaNDS = (Button) findViewById(R.id.btn_sta_dns);
		get_etStaNDS.setOnClickListener(this);
	}

	// wifi
	public String getAT_WMODE(String sWifimode) {
		// Each getAT_ builder returns an empty string when its key input is empty, and sendCmd
		// drops empty strings, so a blank field sends nothing. For example, getAT_WMODE("AP")
		// gives "AT+WMODE=AP\r".
		String WMODE = new String();
		if (!sWifimode.equals("")) {
			WMODE = "AT+WMODE=";
			WMODE = WMODE + sWifimode;
			WMODE = WMODE + "\r";
		}
		return WMODE;
	}
	
	public String getAT_WSSSID(String WSSSID) {
		String TP = new String();
		if (!WSSSID.equals("")) {
			TP = "AT+WSSSID=";
			TP = TP + WSSSID;
			TP = TP + "\r";
		}
		return TP;
	}

	/**
	 * The SSID sits between fixed mode and channel fields. "Printer_B2C3" becomes
	 * "AT+WAP=11BGN,Printer_B2C3,CH1\r". Case 1 in onResponse reads index 1 of a reply with this
	 * shape.
	 */
	public String getAT_WAP(String WAPSSID) {
		String TP = new String();
		if (!WAPSSID.equals("")) {
			TP = "AT+WAP=11BGN";
			TP = TP + ",";
			TP = TP + WAPSSID;
			TP = TP + ",";
			TP = TP + "CH1";
			TP = TP + "\r";
		}
		return TP;
	}

	/**
	 * Builds "AT+WSKEY=WPA2PSK,AES,<password>\r". Case 6 of onResponse takes index 2 of the reply
	 * as the password and treats OPEN at index 0 as no password.
	 */
	public String getAT_WSKEY(String WSPassword) {
		String TC = new String();
		if (!WSPassword.equals("")) {
			TC = "AT+WSKEY=WPA2PSK";
			TC = TC + ",";
			TC = TC + "AES";
			TC = TC + ",";
			TC = TC + WSPassword;
			TC = TC + "\r";
		}
		return TC;
	}

	/**
	 * An empty address does not give an empty string here. It selects a fixed DHCP line and
	 * ignores the mask and gateway, which is how the auto-IP path in setWifiInfo asks for DHCP.
	 */
	public String getAT_WANN(String WANN_add, String WANN_mask,
			String WANN_gateway) {
		String TC = new String();
		if (!WANN_add.equals("")) {
			TC = "AT+WANN=";
			TC = TC + "static";
			TC = TC + ",";
			TC = TC + WANN_add;
			TC = TC + ",";
			TC = TC + WANN_mask;
			TC = TC + ",";
			TC = TC + WANN_gateway;
			TC = TC + "\r";
		} else {
			TC = "AT+WANN=DHCP,192.168.123.100,255.255.255.0,192.168.123.1\r";
		}
		return TC;
	}

	/**
	 * Unlike the other builders, an empty password still produces a command: an OPEN, NONE line.
	 * Clearing the AP password therefore sends open security instead of skipping the setting.
	 */
	public String getAT_WAKEY(String WAKEY) {
		String TK = new String();
		if (WAKEY.equals("")) {
			TK = "AT+WAKEY=OPEN";
			TK = TK + ",";
			TK = TK + "NONE";
			TK = TK + ",";
			TK = TK + "00000";
			TK = TK + "\r";
		} else {
			TK = "AT+WAKEY=WPA2PSK";
			TK = TK + ",";
			TK = TK + "AES";
			TK = TK + ",";
			TK = TK + WAKEY;
			TK = TK + "\r";
		}
		return TK;
	}

	public String getAT_LANN(String LANN_ip, String LANN_Mask) {
		String TB = new String();
		if (!LANN_ip.equals("")) {
			TB = "AT+LANN=";
			TB = TB + LANN_ip;
			TB = TB + ",";
			TB = TB + LANN_Mask;
			TB = TB + "\r";
		}
		return TB;
	}

	public String getAT_DNS(String DNS) {
		String TB = new String();
		if (!DNS.equals("")) {
			TB = "AT+WSDNS=";
			TB = TB + DNS;
			TB = TB + "\r";
		}
		return TB;
	}
	
	public String getAT_WRMID(String deviceid){
		String DeviceID = new String();
		if(!deviceid.equals("")){
			DeviceID = "AT+WRMID=";
			DeviceID = DeviceID + deviceid;
			DeviceID = DeviceID + "\r";
		}
		return DeviceID;
	}

	/**
	 * Empty commands are ignored. In command mode the text goes through Utils.gernerateCMD and
	 * ATCommand and mLastCMD is stamped. In transparent mode the raw text goes over the TCP link.
	 * In any other state it is silently dropped. Each send runs on a new thread so the network
	 * call stays off the caller's thread, and nothing here orders one thread after another.
	 */
	void sendCmd(final String cmd) {
		if (cmd.length() == 0)
			return;
		if (resultCode == RESULT_ENTER_CMD_OK) {
			Log.d(TAG, "resultCode == RESULT_ENTER_CMD_OK ");
			// Only this path stamps mLastCMD, so the probe-reply filter in onResponse follows
			// command-mode traffic only.
			mLastCMD = System.currentTimeMillis();
			new Thread(new Runnable() { // 建立线程
				@Override
				public void run() {
					mATCommand.send(Utils.gernerateCMD(cmd));
				}
			}).start();
		} else if (resultCode == RESULT_TTS_OK) {
			Log.d(TAG, "resultCode == RESULT_TTS_OK");
			new Thread(new Runnable() {
				@Override
				public void run() {
					mTTransmission.send(cmd);
				} // 建立线程
			}).start();
		}
	}

	/**
	 * Each case sets `no` before sending so the reply is parsed by the matching case in
	 * onResponse. Some buttons share one query and differ only in `no`: AT+LANN for address (3)
	 * and mask (4), and AT+WANN for address (7), mask (8) and gateway (9).
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wifi_back:
			closeActions();
			this.finish();
			break;
		case R.id.btn_wifi_id:
			no = 12;
			// Here and in setWifiInfo, a true result from isTextEmpty is treated as the field
			// holding text. The id is sent, trimmed, only then; otherwise the empty-id snackbar
			// shows.
			if (CheckInputGrammar.isTextEmpty(set_et_wifiID)) {
				sendCmd(getAT_WRMID(set_et_wifiID.getText().toString().trim()));
			} else {
				FenlabexTool.SnakeBar(set_et_wifiID, getString(R.string.wifi_id_empty));
			}
			break;
		case R.id.btn_set_port:
				no = 15;
				String port = et_ap_port.getText().toString();
				if(!TextUtils.isEmpty(port)){
					if(!CheckInputGrammar.CheckPort(et_ap_port.getText().toString())){
						FenlabexTool.SnakeBar(et_ap_port, getString(R.string.str_wifi_portnumber));
						return;
					}
					sendCmd(String.format("AT+NETP=TCP,Server,%s,10.10.100.254\r", port));
				}
			break;
		case R.id.btn_ap_ssid:
			no = 1;
			sendCmd("AT+WAP\r");
			break;

		case R.id.btn_ap_password:
			no = 2;
			sendCmd("AT+WAKEY\r");
			break;

		case R.id.btn_ap_ip:
			no = 3;
			sendCmd("AT+LANN\r");
			break;

		case R.id.btn_ap_mask:
			no = 4;
			sendCmd("AT+LANN\r");
			break;

		case R.id.btn_sta_ssid:
			no = 5;
			sendCmd("AT+WSSSID\r");
			break;

		case R.id.btn_sta_password:
			no = 6;
			sendCmd("AT+WSKEY\r");
			break;

		case R.id.btn_sta_ip:
			no = 7;
			sendCmd("AT+WANN\r");
			break;

		case R.id.btn_sta_mask:
			no = 8;
			sendCmd("AT+WANN\r");
			break;

		case R.id.btn_sta_gate:
			no = 9;
			sendCmd("AT+WANN\r");
			break;

		case R.id.btn_sta_dns:
			no = 11;
			sendCmd("AT+WSDNS\r");
			break;

		// With `no` at 13, the first reply to the commands sent by setWifiInfo is reported as
		// success when it contains "ok". Because case 13 then resets `no`, replies to the later
		// commands go to the default case.
		case R.id.btn_set_wifi:
			no = 13;
			setWifiInfo();
			break;

		// reload only asks for confirmation. The AT+WAMAC reply, handled as case 10, then renames
		// the AP and clicks the set button.
		case R.id.btn_recovery_wifi:
			no = 10;
			reload();
			break;

		case R.id.btn_reset_wifi:
			no = 14;
			reset();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing a tip and later
	 * focusing the field that failed. AP mode sends four commands. AP+STA mode adds the station
	 * settings, and the auto-IP switch decides between DHCP and a fully checked static address
	 * plus DNS.
	 */
	private void setWifiInfo() {
		if (mIsSwitching)
			return;
		if (rgNetMode.getCheckedRadioButtonId() == rbAp.getId()) {

			if (!CheckInputGrammar.isTextEmpty(etApSsid)) {
				ShowTopDialog(getString(R.string.ap_ssid_empty));
				ShowKeybord(etApSsid);
			} else if (!CheckInputGrammar.isTextEmpty(etApIpAddr)) {
				ShowTopDialog(getString(R.string.ap_ip_empty));
				ShowKeybord(etApIpAddr);
			} else if (!CheckInputGrammar.checkIP(etApIpAddr.getText()
					.toString().trim())) {
				ShowTopDialog(getString(R.string.ap_ip_unuse));
				ShowKeybord(etApIpAddr);
			} else if (!CheckInputGrammar.isTextEmpty(etApMask)) {
				ShowTopDialog(getString(R.string.ap_mask_empty));
				ShowKeybord(etApMask);
			} else if (!CheckInputGrammar.checkIP(etApMask.getText().toString()
					.trim())) {
				ShowTopDialog(getString(R.string.ap_mask_unuse));
				ShowKeybord(etApMask);
			} else {
				// The extra thread only wraps the calls, because sendCmd already starts its own
				// thread for each command.
				new Thread(new Runnable() { // 建立线程
							@Override
							public void run() {
								sendCmd(getAT_WMODE("AP"));
								sendCmd(getAT_WAP(etApSsid.getText().toString()
										.trim()));
								// The AP password is neither checked nor trimmed. An empty one
								// becomes the OPEN command through getAT_WAKEY.
								sendCmd(getAT_WAKEY(etApPassWord.getText()
										.toString()));
								sendCmd(getAT_LANN(etApIpAddr.getText()
										.toString(), etApMask.getText()
										.toString()));
							}
						}).start();
			}
		} else {
			if (!CheckInputGrammar.isTextEmpty(etApSsid)) {
				ShowTopDialog(getString(R.string.ap_ssid_empty));
				ShowKeybord(etApSsid);
			} else if (!CheckInputGrammar.isTextEmpty(etApIpAddr)) {
				ShowTopDialog(getString(R.string.ap_ip_empty));
				ShowKeybord(etApIpAddr);
			} else if (!CheckInputGrammar.checkIP(etApIpAddr.getText()
					.toString().trim())) {
				ShowTopDialog(getString(R.string.ap_ip_unuse));
				ShowKeybord(etApIpAddr);
			} else if (!CheckInputGrammar.isTextEmpty(etApMask)) {
				ShowTopDialog(getString(R.string.ap_mask_empty));
				ShowKeybord(etApMask);
			} else if (!CheckInputGrammar.checkIP(etApMask.getText().toString()
					.trim())) {
				ShowTopDialog(getString(R.string.ap_mask_unuse));
				ShowKeybord(etApMask);
			} else if (!CheckInputGrammar.isTextEmpty(etStaSsid)) {
				ShowTopDialog(getString(R.string.sta_ssid_empty));
				ShowKeybord(etStaSsid);
			} else if (sw_auto_ip.isChecked()) {
				new Thread(new Runnable() { // 建立线程
							@Override
							public void run() {
								sendCmd(getAT_WMODE("APSTA"));
								sendCmd(getAT_WAP(etApSsid.getText().toString()));
								sendCmd(getAT_WAKEY(etApPassWord.getText()
										.toString()));
								sendCmd(getAT_LANN(etApIpAddr.getText()
										.toString(), etApMask.getText()
										.toString()));
								sendCmd(getAT_WSSSID(etStaSsid.getText()
										.toString()));
								sendCmd(getAT_WSKEY(etStaPassWord.getText()
										.toString()));
								// The empty first argument makes getAT_WANN send the DHCP line.
								// The mask and gateway passed here are not used.
								sendCmd(getAT_WANN("", etStaMask.getText()
										.toString(), etStaNetGate.getText()
										.toString()));
							}
						}).start();
			} else if (!CheckInputGrammar.isTextEmpty(etStaIpAddr)) {
				ShowTopDialog(getString(R.string.sta_ip_empty));
				ShowKeybord(etStaIpAddr);
			} else if (!CheckInputGrammar.checkIP(etStaIpAddr.getText()
					.toString().trim())) {
				ShowTopDialog(getString(R.string.sta_ip_unuse));
				ShowKeybord(etStaIpAddr);
			} else if (!CheckInputGrammar.isTextEmpty(etStaMask)) {
				ShowTopDialog(getString(R.string.sta_mask_empty));
				ShowKeybord(etStaMask);
			} else if (!CheckInputGrammar.checkIP(etStaMask.getText()
					.toString().trim())) {
				ShowTopDialog(getString(R.string.sta_mask_unuse));
				ShowKeybord(etStaMask);
			} else if (!CheckInputGrammar.isTextEmpty(etStaNetGate)) {
				ShowTopDialog(getString(R.string.sta_gateway_empty));
				ShowKeybord(etStaNetGate);
			} else if (!CheckInputGrammar.checkIP(etStaNetGate.getText()
					.toString().trim())) {
				ShowTopDialog(getString(R.string.sta_gateway_unuse));
				ShowKeybord(etStaNetGate);
			} else if (!CheckInputGrammar.isTextEmpty(etStaDNS)) {
				ShowTopDialog(getString(R.string.sta_dns_empty));
				ShowKeybord(etStaDNS);
			} else if (!CheckInputGrammar.checkIP(etStaDNS.getText().toString().trim())) {
				ShowTopDialog(getString(R.string.sta_dns_unuse));
				ShowKeybord(etStaDNS);
			} else {
				// Reached only when every static field passed. It is the same sequence as the
				// auto-IP branch but with a static WANN and a DNS command, sent from this thread.
				sendCmd(getAT_WMODE("APSTA"));
				sendCmd(getAT_WAP(etApSsid.getText().toString()));
				sendCmd(getAT_WAKEY(etApPassWord.getText().toString()));
				sendCmd(getAT_LANN(etApIpAddr.getText().toString(), etApMask.getText().toString()));
				sendCmd(getAT_WSSSID(etStaSsid.getText().toString()));
				sendCmd(getAT_WSKEY(etStaPassWord.getText().toString()));
				sendCmd(getAT_WANN(etStaIpAddr.getText().toString(), etStaMask.getText().toString(), etStaNetGate.getText().toString()));
				sendCmd(getAT_DNS(etStaDNS.getText().toString().trim()));
			}
		}
	}

	/**
	 * Waits 2000 ms so the 1600 ms tip from ShowTopDialog has closed before the keyboard opens on
	 * the field. The Handler posts to the calling thread's looper, so this must be called from a
	 * thread with one, such as the UI thread here.
	 */
	public void ShowKeybord(final EditText v) {
		Handler timer = new Handler();
		timer.postDelayed(new Runnable() {
			public void run() {
				if (topTipDialog != null) {
					topTipDialog = null;
				}
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				imm.showSoftInput(v, 0);
			}
		}, 2000);
	}

	/**
	 * Only the reference is replaced. An earlier tip is not dismissed here and relies on its own
	 * auto-close.
	 */
	synchronized private void ShowTopDialog(String msg) {
		if (topTipDialog != null) {
			topTipDialog = null;
		}
		topTipDialog = DefineDialog.topTipDialog(this, msg);
		int millis = 1600; // 提示框自动关闭时间
		DefineDialog.autoCloseDialog(topTipDialog, millis);
	}

	/**
	 * Acts only when both the request code and the result code are 1, and reads the picked path
	 * from the "FilePath" extra. If a switch is running, the path is stored but nothing is sent.
	 * Otherwise the keepalive stops so probes do not mix with the file, and onSendFile later
	 * restarts it and clears the flag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == 1) {
			// 获取选择界面返回的数据就是所选择文件的路径
			Bundle bundle = data.getExtras();
			mCMDFilePath = bundle.getString("FilePath");
			Log.d(TAG, "The selected file's path is: " + mCMDFilePath);
			if (!mIsSwitching) {
				mIsSwitching = true;
				pb_wifi_load.setVisibility(View.VISIBLE);
				cancelTimer();
				mATCommand.resetTimes();
				new Thread(new Runnable() { // 建立线程
					@Override
					public void run() {
						mATCommand.sendFile(new File(mCMDFilePath));
					}
				}).start();
			}
		}
	}

	/**
	 * Back runs closeActions and then the default handling. onDestroy runs it again, and the
	 * repeat is tolerated because the exception from a second unregister is swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActions();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeActions();
	}

	/**
	 * Runs only when no switch is active and the state is -1, exit OK, TTS failed, enter failed or
	 * TTS OK. This excludes 1 (already in command mode) and 4 (failed exit). An open transparent
	 * link is closed first. The result arrives in onEnterCMDMode, which closes the dialog and
	 * clears the flag.
	 */
	private void enterCMDMode() {
		if (!mIsSwitching
				&& (resultCode == -1 || resultCode == RESULT_EXIT_CMD_OK
						|| resultCode == RESULT_TTS_NOK
						|| resultCode == RESULT_ENTER_CMD_NOK || resultCode == RESULT_TTS_OK)) {
			Log.d(TAG, "enterCMDMode");
			mIsSwitching = true;
			connectdialog = DefineDialog.createLoadingDialog(WifiModel.this,
					getString(R.string.connecting));
			if (resultCode == RESULT_TTS_OK) {
				mTTransmission.close(); // 如果TCP没关掉，只需要关掉TCP连接
				btn_set_wifi.setEnabled(false);
			}
			new Thread(new Runnable() { // 建立线程
						@Override
						public void run() {
							mATCommand.enterCMDMode();
						}
					}).start();
		}
	}

	/**
	 * 恢复出厂设置
	 */
	private void reload() {
		// Asks for confirmation. On confirm it sends AT+WAMAC with `no` already set to 10 and
		// resets the AP form to AP-only with default address and mask and an empty password. The
		// case 10 handler then clicks set, so the device is configured as an open access point
		// with those values.
		if (mIsSwitching) {
			return;
		}
		final Dialog reloaddilaog = new Dialog(this, R.style.MiddleDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.reload, null);
		Button btn_reload_cancle = (Button) view
				.findViewById(R.id.btn_reload_cancle);
		Button btn_reload_sure = (Button) view
				.findViewById(R.id.btn_reload_sure);
		btn_reload_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloaddilaog.dismiss();
			}
		});
		btn_reload_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCmd("AT+WAMAC\r");
				rbAp.setChecked(true);
				llAp.setVisibility(View.VISIBLE);
				llSta.setVisibility(View.GONE);
				etApIpAddr.setText("192.168.123.100");
				etApPassWord.setText("");
				etApMask.setText("255.255.255.0");
				reloaddilaog.dismiss();
			}
		});
		reloaddilaog.setContentView(view);
		reloaddilaog.setCanceledOnTouchOutside(false);
		reloaddilaog.setCancelable(true);
		reloaddilaog.show();
	}

	/**
	 * On confirm the progress bar shows and the reset runs on a worker thread, which sets
	 * mIsSwitching until onReset clears it. `no` is 14, so the raw reply is shown. Cancelling
	 * clears the flag and dismisses the dialog.
	 */
	private void reset() {
		if (mIsSwitching) {
			return;
		}
		final DialogShow dialogShow = new DialogShow(this);
		dialogShow.setTitle(getString(R.string.warning));
		dialogShow.setContent(getString(R.string.comfirm_reset));
		dialogShow.setOnPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pb_wifi_load.setVisibility(View.VISIBLE);
				dialogShow.dismiss();
				mATCommand.resetTimes();
				new Thread(new Runnable() {
					@Override
					public void run() {
						mIsSwitching = true;
						mATCommand.reset();
					}
				}).start();
			}
		});
		dialogShow.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsSwitching = false;
				dialogShow.dismiss();
			}
		});
		dialogShow.setCanceledOnTouchOutside(false);
		dialogShow.setCancelable(true);
		dialogShow.show();
	}
	
	/**
	 * Callbacks from ATCommand. They update fields, buttons and resultCode, and end the switches
	 * started elsewhere by clearing mIsSwitching.
	 */
	ATCommandListener mATCommandListener = new ATCommandListener() {

		// A "+ok\r\n\r\n" reply is treated as the keepalive answer and dropped in two cases: when
		// the probe is not older than the last command, or when the command came 1 to 1199 ms
		// after the probe. For example, a probe at 100000 and a command at 100500 differ by 500,
		// so the reply is dropped; a command at 102000 differs by 2000, so it is processed.
		@Override
		public void onResponse(String response) {
			Log.d(TAG, response);
			if (response.equals("+ok\r\n\r\n") && (mLastTest >= mLastCMD
					|| (mLastCMD - mLastTest < 1200 && mLastCMD - mLastTest > 0))) {
				return;
			}
			LogUtil.i(TAG + response);
			// Replies are split at "=" and then at commas. A reply without "=", or with fewer
			// fields than the case indexes, throws inside this callback.
			switch (no) {
			case 1:
				// For a reply like "+ok=11BGN,MySSID,CH1", the part after "=" is
				// "11BGN,MySSID,CH1" and index 1 gives "MySSID".
				String sWmodeSSID = response.split("=")[1].split(",")[1];
				SetText(sWmodeSSID, etApSsid);
				no = 0;
				break;
			case 2:
				String sWapKey = response.split("=")[1].split(",")[0];
				if (sWapKey.equals("OPEN")) {
					FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.ap_password_empty));
					no = 0;
				} else {
					String sWakey = response.split("=")[1].split(",")[2];
					SetText(sWakey, etApPassWord);
					no = 0;
				}
				break;
			case 3:
				String sWapIPaddress = response.split("=")[1].split(",")[0];
				SetText(sWapIPaddress, etApIpAddr);
				no = 0;
				break;
			case 4:
				String sWapMask = response.split("=")[1].split(",")[1];
				SetText(sWapMask, etApMask);
				no = 0;
				break;
			case 5:
				String sWapSSID = response.split("=")[1].trim();
				SetText(sWapSSID, etStaSsid);
				no = 0;
				break;
			case 6:
				String sWapsKey = response.split("=")[1].split(",")[0];
				if (sWapsKey.equals("OPEN")) {
					FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.sta_password_empty));
					no = 0;
				} else {
					String sPassword = response.split("=")[1].split(",")[2]
							.trim();
					SetText(sPassword, etStaPassWord);
					no = 0;
				}
				break;
			case 7:
				String swAnniP = response.split("=")[1].split(",")[1].trim();
				SetText(swAnniP, etStaIpAddr);
				no = 0;
				break;
			case 8:
				String sWannsubnetM = response.split("=")[1].split(",")[2]
						.trim();
				SetText(sWannsubnetM, etStaMask);
				no = 0;
				break;
			case 9:
				String sWannGATEWAY = response.split("=")[1].split(",")[3]
						.trim();
				SetText(sWannGATEWAY, etStaNetGate);
				no = 0;
				break;
			case 10:// recovery model
				// Takes the last four characters of the value as the SSID suffix. "…=ACCF23A1B2C3"
				// gives "Printer_B2C3"; a value shorter than four characters makes substring
				// throw. performClick then runs onClick, which sets `no` to 13 and sends the form.
				no = 0;
				String str1 = response.split("=")[1].trim();
				String strMAC = str1.substring(str1.length() - 4, str1.length());
				etApSsid.setText("Printer_" + strMAC);
				btn_set_wifi.performClick();
				break;
			case 11:
				no = 0;
				String dns = response.split("=")[1].trim();
				etStaDNS.setText(dns);
				break;
			case 12:
				no = 0;
				if (response.contains("ok")) {
					ShowMessage(getString(R.string.str_set_successful));
				} else {
					ShowMessage(getString(R.string.str_set_fail));
				}
				break;
			case 13:
				no = 0;
				if (response.contains("ok")) {
					ShowMessage(getString(R.string.str_set_successful));
				} else {
					ShowMessage(getString(R.string.str_set_fail));
				}
				break;
			case 14:
				no = 0;
				ShowMessage(response);
				break;
			case 15:	//设置tcp端口
				no = 0;
				if (response.contains("ok")) {
					ShowMessage(getString(R.string.str_set_successful));
				} else {
					ShowMessage(getString(R.string.str_set_fail));
				}
				break;
			default:
				break;
			}
		}

		// Stores the outcome. The request buttons are all enabled or all disabled together with
		// isSuccess. On success any old keepalive is cancelled before a new one starts, so one
		// timer runs at a time. This ends the switch that enterCMDMode began.
		@Override
		public void onEnterCMDMode(boolean isSuccess) {
			Log.d(TAG, "onEnterCMDMode:" + isSuccess);
			resultCode = isSuccess ? RESULT_ENTER_CMD_OK : RESULT_ENTER_CMD_NOK;
			if (isSuccess) {
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.connected));
			} else {
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.str_conn_fail));
				tv_ip.setText(null);
			}
			pb_wifi_load.setVisibility(View.GONE);
			DefineDialog.closeDialog(connectdialog);
			btn_set_wifi.setEnabled(isSuccess);

			get_etAPSSID.setEnabled(isSuccess);
			get_etAPPassword.setEnabled(isSuccess);
			get_etApIpAddr.setEnabled(isSuccess);
			get_etApMask.setEnabled(isSuccess);
			get_etStaSSID.setEnabled(isSuccess);
			get_etStaIpAddr.setEnabled(isSuccess);
			get_etStaMask.setEnabled(isSuccess);
			get_etStaPassword.setEnabled(isSuccess);
			get_etStaGate.setEnabled(isSuccess);

			btn_recovery_wifi.setEnabled(isSuccess);
			btn_reset_wifi.setEnabled(isSuccess);
			set_bt_wifiID.setEnabled(isSuccess);
			get_etStaNDS.setEnabled(isSuccess);
			btn_set_port.setEnabled(isSuccess);
			if (isSuccess) {
				cancelTimer();
				createTimer();
			}
			mIsSwitching = false;
		}

		// On failure the state becomes 4, which enterCMDMode refuses. On success the keepalive
		// stops, and for UDP or server-side TCP the device IP is set on the protocol before the
		// transparent link is built. onOpen then ends the switch; if init fails, it ends here as
		// TTS failed.
		@Override
		public void onExitCMDMode(boolean isSuccess, NetworkProtocol protocol) {
			Log.d(TAG, "onExitCMDMode:" + isSuccess);
			pb_wifi_load.setVisibility(View.GONE);
			if (!isSuccess && resultCode == RESULT_ENTER_CMD_OK) {
				btn_set_wifi.setEnabled(true);
			}
			resultCode = isSuccess ? RESULT_EXIT_CMD_OK : RESULT_EXIT_CMD_NOK;
			if (isSuccess) {
				Log.d(TAG, protocol.toString());
				cancelTimer();
				if (protocol.getProtocol().equals("UDP")) {
					protocol.setIp(mIP);
				} else if (protocol.getServer().equals("Server")) {
					protocol.setIp(mIP);
				}
				mTTransmission.setProtocol(protocol);
				if (mTTransmission.init()) {
					mTTransmission.open();
				} else {
					resultCode = RESULT_TTS_NOK;
					btn_set_wifi.setEnabled(false);
					mIsSwitching = false;
				}
			} else {
				mIsSwitching = false;
			}
		}

		// Only reports and clears the flag. On success the progress bar stays visible.
		@Override
		public void onReload(boolean isSuccess) {//恢复出厂设置
			LogUtil.d(TAG + "\t" + "onReload:" + isSuccess);
			if (isSuccess) {
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.reload_success));
			} else {
				pb_wifi_load.setVisibility(View.GONE);
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.reload_failure));
			}
			mIsSwitching = false;
		}

		// On success the progress bar stays visible while the device restarts. Either outcome ends
		// the switch started in reset.
		@Override
		public void onReset(boolean isSuccess) {
			Log.d(TAG, "onReset:" + isSuccess);
			if (!isSuccess) {
				pb_wifi_load.setVisibility(View.GONE);
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.reset_failure));
			} else {
				FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.device_rebooting));
			}
			mIsSwitching = false;
		}

		// Restarts the keepalive that onActivityResult cancelled and ends the switch it started.
		@Override
		public void onSendFile(boolean isSuccess) {
			pb_wifi_load.setVisibility(View.GONE);
			if(isSuccess){
				Toast.makeText(WifiModel.this, 
						WifiModel.this.getResources().getString(R.string.send_file_success), 
						Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(WifiModel.this, 
						WifiModel.this.getResources().getString(R.string.send_file_failure), 
						Toast.LENGTH_SHORT).show();
			}
			createTimer();
			mIsSwitching = false;
		}

		@Override
		public void onResponseOfSendFile(String response) {
			ShowMessage(response);
		}
	};

	/**
	 * Both helpers lock on the activity, so callers from listener callbacks and the transparent
	 * link do not interleave.
	 */
	private synchronized void ShowMessage(String response) {
		FenlabexTool.SnakeBar(btn_set_wifi, response);
	}

	private synchronized void SetText(String esult, EditText Sta) {
		Sta.setText(esult);
	}

	/**
	 * Listens for NETWORK_STATE_CHANGED_ACTION, whose NetworkInfo extra the receiver reads.
	 */
	private void registerBroadcastReceiver() {
		registerReceiver(mWifiBroadcastReceiver, new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION));
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
	 * Swallowing it lets closeActions run twice, from Back and from onDestroy.
	 */
	private void unregisterBroadcastReceiver() {
		try {
			unregisterReceiver(mWifiBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 监听wifi
	 */
	BroadcastReceiver mWifiBroadcastReceiver = new BroadcastReceiver() {
		// Acts only when the connected state differs from mWiFiConnected, then flips the flag.
		// After a reconnect in command or transparent mode it re-enters command mode. State 1 is
		// reset to -1 first, because enterCMDMode does not accept 1. A disconnect only shows a
		// message.
		@Override
		public void onReceive(Context context, Intent intent) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				// wifi连接状态变化
				if (mWiFiConnected != networkInfo.isConnected()) {
					mWiFiConnected = !mWiFiConnected;
					if (mWiFiConnected) {
						if(resultCode == RESULT_ENTER_CMD_OK
								|| resultCode == RESULT_TTS_OK){
							pb_wifi_load.setVisibility(View.VISIBLE);
							if (resultCode == RESULT_ENTER_CMD_OK) {
								resultCode = -1;
							}
							enterCMDMode();
							FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.str_wifi_state_connected));
						}
					} else {
						FenlabexTool.SnakeBar(btn_set_wifi, getString(R.string.str_wifi_state_disconnected));
					}
				}
			}
		}
	};

	/**
	 * Builds a new task and Timer each time, because a cancelled Timer cannot be scheduled again.
	 * The first probe goes out at once and then every 50000 ms, through ATCommand directly, so
	 * mLastCMD is untouched.
	 */
	private void createTimer() {
		mATTimerTask = new TimerTask() {
			@Override
			public void run() {
				mLastTest = System.currentTimeMillis();
				mATCommand.send("AT+\r");
			}
		};
		mATTimer = new Timer();
		mATTimer.schedule(mATTimerTask, 0, 50000);
	}

	/**
	 * Cancels but keeps the reference. That is harmless, since createTimer always replaces it.
	 */
	private void cancelTimer() {
		if (mATTimer != null) {
			try {
				mATTimer.cancel();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * In command mode the quit text is sent before the socket closes, both on a worker thread so
	 * the send finishes before the close. In any other state the socket closes at once.
	 */
	private void closeActions() {
		if (mUdpUnicast != null) {
			Log.d(TAG, "Close udp socket");
			if(resultCode == RESULT_ENTER_CMD_OK){
				new Thread(new Runnable() { // 建立线程
					@Override
					public void run() {
						mUdpUnicast.send("AT+Q\r");
						mUdpUnicast.close();
					}
				}).start();
			} else {
				mUdpUnicast.close();
			}
		}
		// The keepalive timer may outlive a failed re-entry into command mode, and the TCP link
		// exists only in transparent mode.
		if(resultCode != RESULT_TTS_OK){
			cancelTimer();
		}
		else if(resultCode == RESULT_TTS_OK){
			Log.d(TAG, "Close tcp socket");
			mTTransmission.close();
		}
		if(mIP != null){
			unregisterBroadcastReceiver();
		}
		if(imm != null){
			imm = null;
		}
	}
	
	// 监听Ap+STA
	class ApStaRaidoOnClickListener implements OnClickListener {
		/**
		 * AP+STA needs both the access point and the station settings, so both sections are shown.
		 */
		public void onClick(View arg0) {
			llAp.setVisibility(View.VISIBLE);
			llSta.setVisibility(View.VISIBLE);
		}
	}

	// 监听Ap mode
	class ApRaidoOnClickListener implements OnClickListener {
		/**
		 * AP-only mode hides the station section. setWifiInfo reads the checked radio button, not
		 * this visibility.
		 */
		public void onClick(View arg0) {
			llAp.setVisibility(View.VISIBLE);
			llSta.setVisibility(View.GONE);
		}
	}
	
}
