/*
 * Writes Bluetooth pairing records for the device passed in by the launching intent onto an NFC
 * tag that is tapped while this screen is in front. onCreate reads that device into info and
 * checks the NFC adapter. onResume and onPause switch foreground tag dispatch on and off, so each
 * tag arrives in onNewIntent, which passes it to writeBluetoothInfo with the inverted overwrite
 * switch. writeBluetoothInfo builds the records, writes them to an NDEF tag or formats a
 * formatable one, can lock the tag read-only, and reports the outcome in the result views.
 */
package com.printer.printertools.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.printer.printertools.R;
import com.printer.printertools.bean.BluetoothInfo;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.NfcUtil;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.SettingSwitchItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NFCWriteActivity extends Activity {

    /**
     * Null when the device has no NFC hardware; onResume and onPause skip dispatch in that case.
     */
    private NfcAdapter nfcAdapter;
    private ImageView iv_result;
    private LinearLayout ll_result;
    private TextView tv_result;
    private TextView tv_write_tip;
    private TextView tv_close;
    private SettingSwitchItem ssiOverWrite;
    private SettingSwitchItem ssiOnlyRead;
    private TextView tv_ssiOnlyRead_tip;
    private TextView tv_only_read_result;
    /**
     * Device to write, set once in onCreate and read again for every tag in onNewIntent.
     */
    BluetoothInfo info;
    String TAG = "NFCWriteActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nfc_write);
        initView();
        info = (BluetoothInfo) getIntent().getSerializableExtra(ConstantsString.NFC);
        // Shows the name and address that will be written, so the user can check the target before
        // tapping a tag.
        tv_write_tip.setText(getString(R.string.bt_name) + info.getName() + "\n" + getString(R.string.bt_mac) + info.getAddress());
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter only a toast is shown; the screen stays open but never receives tags.
        if (nfcAdapter == null) {
            ToastUtils.shortToast(this, getString(R.string.no_nfc));
        } else {
            // A disabled adapter only opens this prompt; its positive button sends the user to the
            // system NFC settings, and dispatch starts once onResume runs again.
            if (!nfcAdapter.isEnabled()) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setTitle(getString(R.string.tip));
                dialog.setTitleColor(Color.parseColor("#FF0000"));
                dialog.setContent(getString(R.string.nfc_no_enable));
                dialog.setOnPositiveText(getString(R.string.enable_gps));
                dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        dialog.dismiss();
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Runs on the main looper, so finish() is called on the UI thread; message 153 is the only one
     * it acts on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 153) {
                finish();
            }
        }
    };
    private void initView() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ll_result = findViewById(R.id.ll_result);
        iv_result = findViewById(R.id.iv_result);
        tv_write_tip = findViewById(R.id.tv_write_tip);
        tv_result = findViewById(R.id.tv_result);
        tv_close = findViewById(R.id.tv_close);
        ssiOverWrite = findViewById(R.id.ssiOverWrite);
        ssiOnlyRead = findViewById(R.id.ssiOnlyRead);
        tv_ssiOnlyRead_tip = findViewById(R.id.tv_ssiOnlyRead_tip);
        tv_only_read_result = findViewById(R.id.tv_only_read_result);
        // Turning read-only on vibrates for 500 ms and shows the tip; turning it off only hides
        // the tip.
        ssiOnlyRead.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    vibrator.vibrate(500);
                }
                tv_ssiOnlyRead_tip.setVisibility(b?View.VISIBLE:View.GONE);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the handler instead of calling finish() directly.
                mHandler.obtainMessage(153).sendToTarget();
            }
        });
    }

    /**
     * Writes only when the tag is already NDEF or can be formatted to NDEF; isWriteInNdefMessages
     * true keeps the tag's existing records and appends the new ones after them. Every outcome is
     * shown in ll_result, and a read-only request is shown separately in tv_only_read_result.
     */
    private void writeBluetoothInfo(Tag tag, BluetoothInfo info, boolean isWriteInNdefMessages) {
        List<NdefRecord> ls = new ArrayList<>();
        // Type bits choose the records: type 0 or bit 2 adds BLE records, bit 1 adds SPP records.
        // For example, type 3 gives BLE records followed by SPP records, and type 4 gives none.
        if (info.getType() == 0 || (info.getType() & 2) > 0) {
            ls.addAll(NfcUtil.genBleRecord(info.getName(), info.getAddress()));
        }
        if ((info.getType() & 1) > 0) {
            ls.addAll(NfcUtil.genSppRecord(info.getName(), info.getAddress()));
        }

        // No record matched the type, so nothing is written and a short toast is shown.
        if (ls.isEmpty()) {
            Toast.makeText(this, "蓝牙类型错误", Toast.LENGTH_SHORT).show();
            return;
        }

        NdefMessage ndef = null;
        // Null when the tag does not expose NDEF; that case falls through to the formatting
        // branch.
        Ndef ndefTag = Ndef.get(tag);
        try {
            if (ndefTag != null) {
                // A tag that is not writable is reported at once and is never connected.
                if (!ndefTag.isWritable()) {
                    ll_result.setVisibility(View.VISIBLE);
                    iv_result.setBackgroundResource(R.drawable.ic_error);
                    tv_result.setText(getResources().getString(R.string.nfc_only_write));
                    tv_result.setTextColor(getResources().getColor(R.color.red));
                    return;
                } else {
                    // The connection opened here must be closed on both the success path and the
                    // exception path.
                    ndefTag.connect();
                    if (isWriteInNdefMessages) {
                        // Keep the records already on the tag in front of the new ones
                        NdefMessage hasMessage = ndefTag.getNdefMessage();
                        if (hasMessage != null) {
                            List<NdefRecord> hasLs = Arrays.asList(hasMessage.getRecords());
                            ls.addAll(0, hasLs);
                        }
                    }
                }

                // Built from the final list, so in append mode the old records come first and the
                // new ones after them.
                ndef = new NdefMessage(ls.toArray(new NdefRecord[0]));
                Log.i(TAG, "写入NdefMessage: " + ByteUtils.bytesToString(ndef.toByteArray()));
                ndefTag.writeNdefMessage(ndef);
                // Locking is tried only after writeNdefMessage has returned without throwing. On
                // NFC tags it cannot be undone.
                if (ssiOnlyRead.getCheckState()) {
                    // Three results are possible here: locking is unsupported, it succeeded, or
                    // makeReadOnly returned false.
                    if (!ndefTag.canMakeReadOnly()) {
                        tv_only_read_result.setVisibility(View.VISIBLE);
                        tv_only_read_result.setTextColor(getResources().getColor(R.color.red));
                        tv_only_read_result.setText(getString(R.string.nfc_only_read_no_support));
                    } else {
                        if (ndefTag.makeReadOnly()) {
                            tv_only_read_result.setVisibility(View.VISIBLE);
                            tv_only_read_result.setTextColor(getResources().getColor(R.color.lawngreen));
                            tv_only_read_result.setText(getString(R.string.nfc_only_read_result_success));
                        } else {
                            tv_only_read_result.setVisibility(View.VISIBLE);
                            tv_only_read_result.setTextColor(getResources().getColor(R.color.red));
                            tv_only_read_result.setText(getString(R.string.nfc_only_read_result_fail));
                        }
                    }
                }
                ndefTag.close();

                ll_result.setVisibility(View.VISIBLE);
                iv_result.setBackgroundResource(R.drawable.ic_correct);
                tv_result.setTextColor(getResources().getColor(R.color.lawngreen));
                // The message shows the bytes written and the tag's capacity, taken from
                // ndef.getByteArrayLength() and getMaxSize().
                tv_result.setText(String.format(Locale.US, getString(R.string.nfc_write_success), ndef.getByteArrayLength(), ndefTag.getMaxSize()));

            } else {
                // Becomes true only when the tech list names NdefFormatable.
                boolean isSupportNdef = false;
                // The tag has no NDEF yet; check whether it can be formatted

                for (String tech : tag.getTechList()) {
                    if (NdefFormatable.class.getName().equals(tech)) {
                        isSupportNdef = true;
                        break;
                    }
                }
                // The tag supports neither NDEF nor formatting, so a failure is shown and nothing
                // is written.
                if (!isSupportNdef) {
                    ll_result.setVisibility(View.VISIBLE);
                    tv_result.setTextColor(getResources().getColor(R.color.red));
                    iv_result.setBackgroundResource(R.drawable.ic_error);
                    tv_result.setText(getResources().getString(R.string.nfc_write_fail) + getString(R.string.nfc_no_support_ndef));
                    return;
                } else {
                    ndef = new NdefMessage(ls.toArray(new NdefRecord[0]));
                }
                // Format the tag with the ndef message.
                NdefFormatable format = NdefFormatable.get(tag);
                // Formatting writes the built message in the same step, so no separate write
                // follows.
                format.connect();
                try {
                    format.format(ndef);
                } finally {
                    // The finally block closes the formatable connection even when format()
                    // throws; the exception then reaches the outer catch.
                    format.close();
                }
            }
        } catch (FormatException | IOException e) {
            e.printStackTrace();
            // Closes the NDEF connection that the failed try may have left open; a failure to
            // close is ignored.
            if (ndefTag != null) {
                try {
                    ndefTag.close();
                } catch (IOException ignored) {
                }
            }
            // The message was built and the tag is NDEF, so the failure is reported with the
            // message size and tag capacity, both in the result view and in a toast. Any other
            // failure shows the exception message.
            if (ndef != null && ndefTag != null) {
                ll_result.setVisibility(View.VISIBLE);
                tv_result.setTextColor(getResources().getColor(R.color.red));
                tv_result.setText(String.format(Locale.US, getString(R.string.nfc_write_fail2), ndef.getByteArrayLength(), ndefTag.getMaxSize()));
                iv_result.setBackgroundResource(R.drawable.ic_error);
                Toast.makeText(this, String.format(Locale.US, getString(R.string.nfc_write_fail2), ndef.getByteArrayLength(), ndefTag.getMaxSize()), Toast.LENGTH_SHORT).show();
            } else {
                ll_result.setVisibility(View.VISIBLE);
                tv_result.setTextColor(getResources().getColor(R.color.red));
                iv_result.setBackgroundResource(R.drawable.ic_error);
                tv_result.setText(getResources().getString(R.string.nfc_write_fail) + e.getMessage());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only tag-discovered intents are handled, which matches the single filter that onResume
        // registers.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                // The overwrite switch is inverted: switch off means the new records are added
                // after the existing ones, and switch on replaces them.
                writeBluetoothInfo(tag, info, !ssiOverWrite.getCheckState());
            } else {
                Toast.makeText(this, "Tag is null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
            // Because of SINGLE_TOP, the tag intent is delivered to this same instance through
            // onNewIntent instead of starting a new activity.
            Intent detectedIntent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, detectedIntent, 0);
            // Dispatch can only be enabled while the activity is resumed; a null tech list means
            // the filter alone decides which tags are caught.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[]{filter}, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Dispatch must be turned off before the activity leaves the foreground, which is why
            // this call is paired with onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
