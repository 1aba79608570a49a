/*
 * Sends the typed command, trimmed, through the host activity's write(), or asks the host to show
 * an input-empty tip when the field is blank. The host must be a WifiDebugActivity.
 */
package com.printer.printertools.hfwifinew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.databinding.FragmentWifiEditBinding;
import com.printer.printertools.hfwifinew.activity.WifiDebugActivity;

/**
 * Wi-Fi 模块调试页：输入 AT 指令发送给模块（经 WifiDebugActivity.write，末尾补 \r），回复显示在宿主的列表里
 */
public class WifiEditFragment extends BaseFragment<FragmentWifiEditBinding, WifiEditModel> implements View.OnClickListener {

    Context context;
    WifiDebugActivity activity;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wifi_edit;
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
        activity = (WifiDebugActivity) getActivity();
        context = getContext();
        // Only the send button is wired; onClick ignores other views.
        mBinding.btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Trimmed before the empty check, so a field of only spaces counts as empty.
            String msg = mBinding.edWifiCommand.getText().toString().trim();
            // write() itself tips when nothing is connected
            if (TextUtils.isEmpty(msg))
                tip(context.getString(R.string.input_empty));
            else
                activity.write(msg);
        }
    }

    private void tip(String msg) {
        Message message = new Message();
        // The tip goes through the activity's handler as message 18 with the text as obj, which
        // leaves the display to the host.
        message.what = 18;
        message.obj = msg;
        activity.handler.sendMessage(message);
    }
}
