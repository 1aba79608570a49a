/*
 * Sends user-typed bytes to the printer connection in slot 0 of DeviceConnFactoryManager. The
 * bytes are either text encoded in GB18030 or parsed from a hex string. The hex checkbox converts
 * the field's contents between the two forms. The repeat checkbox posts runnable to the handler,
 * which calls the same send path and reschedules itself. The third checkbox swaps the edit panel
 * for an instruction panel, and onDestroy removes pending callbacks so no send runs after the
 * screen is gone.
 */
package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.fenlabex.printertools.util.PrintContent;
import com.fenlabex.printertools.util.Hex;
import com.fenlabex.printertools.util.FenlabexTool;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Composes a command as plain text or as hex and sends it to the printer on connection slot 0, with an
 * optional repeat timer driven by the handler.
 */
public class ChatActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    String TAG = ChatActivity.class.getSimpleName();
    TextView chat_back;
    private CheckBox cb_other, cb_time, cb_hex;
    private EditText ed_time, ed_command;
    private LinearLayout ll_edit;
    private LinearLayout ll_instruction;
    private Button btn_send;


    /**
     * Serves only as the queue for posting runnable; handleMessage acts on no message code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Sends the command again and reschedules itself using the interval in milliseconds, which is
     * read again on every run. If the field is not a valid integer the repeat box is unchecked
     * and the loop stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "循环发送中...");
            // Goes through the normal send path, so an empty command or a missing connection shows
            // its toast on every pass.
            onClick(btn_send);
            int time;
            try {
                time = Integer.parseInt(ed_time.getText().toString());
            } catch (NumberFormatException e) {
                cb_time.setChecked(false);
                return;
            }
            // An interval of 500 sends again half a second later. The loop ends when the box is
            // unchecked, because that removes the pending callback.
            handler.postDelayed(runnable, time);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_activiity);
        InitView();
    }

    private void InitView() {
        chat_back = (TextView) findViewById(R.id.chat_back);
        chat_back.setOnClickListener(this);
        cb_other = (CheckBox) findViewById(R.id.cb_other);
        cb_other.setOnCheckedChangeListener(this);
        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_time.setOnCheckedChangeListener(this);
        cb_hex = (CheckBox) findViewById(R.id.cb_hex);
        cb_hex.setOnCheckedChangeListener(this);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ed_command = (EditText) findViewById(R.id.ed_command);
        ed_time = (EditText) findViewById(R.id.ed_time);
        ll_instruction = (LinearLayout) findViewById(R.id.ll_instruction);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);


    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.cb_time:
                // handler.post makes the first send immediate. With an empty interval the box is
                // unchecked again, which re-enters this method with isChecked false and removes
                // any callback.
                if(isChecked){
                    String time = ed_time.getText().toString();
                    if (!TextUtils.isEmpty(time)) {
                        handler.post(runnable);
                    } else{
                        cb_time.setChecked(false);
                    }
                }else{
                    handler.removeCallbacks(runnable);
                }
                break;
            case R.id.cb_hex:
                // Toggling converts the current text with Hex so the field matches the mode
                // btn_send will read it in. It becomes a hex string when checked and is turned
                // back into text when cleared.
                String command = ed_command.getText().toString();
                String temp;
                if (isChecked) {
                    temp = Hex.str2HexStr(command);
                    ed_command.setText(temp);

                } else {
                    temp = Hex.hexStr2Str(command);
                    ed_command.setText(temp);
                }
                break;
            case R.id.cb_other:
                // Checked shows the instruction panel and hides the command editor; unchecked
                // restores the editor.
                if (isChecked) {
                    ll_instruction.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);

                } else {
                    ll_instruction.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks keeps the repeat loop from sending or touching views after
        // destroy.
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_back:
                finish();
                break;
            case R.id.btn_send:
                String command = ed_command.getText().toString();
                if(!TextUtils.isEmpty(command)){
                    byte[] bs = new byte[command.length()];
                    // In hex mode Hex.hexStringToByte parses the field; otherwise the text is
                    // encoded as GB18030.
                    if (cb_hex.isChecked()){
                        bs = Hex.hexStringToByte(command);
                    }else{
                        try {
                            bs = command.getBytes("GB18030");
                        } catch (UnsupportedEncodingException e) {
                            FenlabexTool.Toast("转格式错误");
                        }
                    }
                    // to the printer on slot 0, as the older screens send (PrinterSettingFragment)
                    DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                    // A missing or disconnected manager only shows a toast; break leaves the
                    // switch without sending.
                    if (manager == null || !manager.getConnState()) {
                        FenlabexTool.Toast(getString(R.string.str_please_connect_printer));
                        break;
                    }
                    // The bytes are boxed into a Vector, which SendDataToPrinter receives together
                    // with the slot id 0.
                    Vector<Byte> data = new Vector<>();
                    for (byte b : bs) {
                        data.add(b);
                    }
                    PrintContent.SendDataToPrinter(0, data);

                }else{
                    FenlabexTool.Toast("请输入内容");
                }

                break;
        }
    }
}
