/*
 * Lets the user type a free command and send it over the host BlueDebugActivity's Bluetooth link,
 * with two buttons that send fixed AT+HSM commands. The text box is filled from the stored
 * SettingParam in initData and written back in onDestroy, so a typed command survives leaving the
 * screen. Each send first checks that the activity's service exists and reports state 3; otherwise
 * the activity's state view is clicked and a not-connected tip goes to the activity's handler.
 */
package com.printer.printertools.fragment.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueDebugActivity;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentEditBinding;

public class EditFragment extends BaseFragment<FragmentEditBinding, EditModel> implements View.OnClickListener {


    Context context;
    BlueDebugActivity activity;

    /**
     * Loaded in initData and reused in onDestroy; only its command is changed here.
     */
    SettingParam settingParam = null;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_edit;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        activity = (BlueDebugActivity) getActivity();
        context = getContext();

        mBinding.btnSend.setOnClickListener(this);
        settingParam = DataRepository.getInstance().getSettingParamImmediate();
        mBinding.edCommand.setText(settingParam.getCommand());

        mBinding.btnHighSpeed.setOnClickListener(this);
        mBinding.btnLowSpeed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send://send an order to machine
                // state 3: connected
                if (activity.mBluetoothService != null
                        && activity.mBluetoothService.getState() == 3) {
                    // The text is trimmed before sending, so whitespace-only input counts as empty
                    // and is refused with a tip.
                    String msg = mBinding.edCommand.getText().toString().trim();
                    if (TextUtils.isEmpty(msg))
                        tip(context.getString(R.string.input_empty));
                    else {
                        activity.write(msg);
                    }

                } else {
                    activity.iv_state.performClick();
                    tip(context.getString(R.string.not_connected));
                }
                break;
            case R.id.btn_low_speed://send AT+HSM=0
                setLow();
                break;
            case R.id.btn_high_speed://send AT+HSM=1
                setHigh();
                break;
            default:
                break;
        }
    }

    /**
     * setLow and setHigh differ only in the literal sent; both use the same connection check as
     * btn_send.
     */
    private void setLow() {
        if (activity.mBluetoothService != null
                && activity.mBluetoothService.getState() == 3) {
            activity.write("AT+HSM=0");
        } else {
            activity.iv_state.performClick();
            tip(context.getString(R.string.not_connected));
        }
    }

    private void setHigh() {
        if (activity.mBluetoothService != null
                && activity.mBluetoothService.getState() == 3) {
            activity.write("AT+HSM=1");
        } else {
            activity.iv_state.performClick();
            tip(context.getString(R.string.not_connected));
        }
    }

    /**
     * Posts the text as message code 18 to the activity's handler instead of showing a toast here.
     */
    private void tip(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        activity.handler.sendMessage(message);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saved untrimmed; an empty box leaves the stored command unchanged rather than clearing
        // it.
        String cmd = mBinding.edCommand.getText().toString();
        if (!TextUtils.isEmpty(cmd)) {
            settingParam.setCommand(cmd);
            DataRepository.getInstance().setSettingParamRealTime(settingParam);
        }
    }


}
