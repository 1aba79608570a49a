/*
 * Finds Wi-Fi modules on the local network by UDP broadcast and lists them. The list first holds
 * the modules the model returns from the last saved search; each time the screen starts the socket
 * opens and a scan goes out, and a pull to refresh sends another. Replies reach
 * udpBroadcast.onReceived on a search thread, where the model decodes and saves them, and
 * showModules then swaps them into mList on the main thread. The socket is closed in onStop and
 * before the settings screen opens.
 */
package com.printer.printertools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.databinding.ActivityHfwifiDevicesBinding;
import com.printer.printertools.hfwifi.Module;
import com.printer.printertools.hfwifi.UdpBroadcast;
import com.printer.printertools.hfwifi.Utils;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

/**
 * HF-A11 Wi-Fi 模块列表：界面可见时广播搜索口令（UDP 48899），列出回复的模块并保存；
 * 点击一个模块打开 HFWifiSettingActivity（extras "ip"、"mac"、"id"）。打开时先显示上次保存的结果
 */
public class HFWifiDevicesActivity extends BaseActivity<ActivityHfwifiDevicesBinding, HFWifiDevicesModel> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list of mAdapter; final and changed only in place, so the ArrayAdapter keeps seeing
     * the same list.
     */
    private final List<Module> mList = new ArrayList<>();
    private ArrayAdapter<Module> mAdapter;

    /**
     * Shared by onStart, onStop, onRefresh and the row click; its onReceived override delivers
     * each search's replies.
     */
    UdpBroadcast udpBroadcast = new UdpBroadcast() {
        @Override
        public void onReceived(List<DatagramPacket> packets) {
            // Runs on the search thread: decode and save here, show on the main thread.
            final List<Module> modules = mViewModel.decodePackets(HFWifiDevicesActivity.this, packets);
            // Stored through the model before the screen shows it, still on the search thread.
            mViewModel.saveWifiDevices(HFWifiDevicesActivity.this, modules);
            // Views may only be touched on the main thread, so the decoded list is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showModules(modules);
                }
            });
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hfwifi_devices;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.abvWifi.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Shows the saved modules until the first search started in onStart answers.
        mList.addAll(mViewModel.getLastWifiDevices(this));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mList);
        mBinding.lvHfDevice.setAdapter(mAdapter);
        mBinding.srlRefresh.setOnRefreshListener(this);
        mBinding.lvHfDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The broadcast socket is closed before leaving; onStart reopens it on return.
                udpBroadcast.close();
                // position indexes mList directly because the ArrayAdapter shows that same list.
                Module module = mList.get(position);
                Intent intent = new Intent(HFWifiDevicesActivity.this, HFWifiSettingActivity.class);
                intent.putExtra("ip", module.getIp());
                intent.putExtra("mac", module.getMac());
                intent.putExtra("id", module.getModuleID());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after initData on first launch and again on every return, so each visible period begins
     * with a fresh scan.
     */
    @Override
    protected void onStart() {
        super.onStart();
        udpBroadcast.open();
        // Turned on by hand because no pull gesture started this scan; showModules turns it off.
        mBinding.srlRefresh.setRefreshing(true);
        udpBroadcast.send(Utils.getCMDScanModules(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the open in onStart, so no replies arrive while the screen is hidden.
        udpBroadcast.close();
    }

    @Override
    public void onRefresh() {
        // The socket is already open from onStart, and the pull gesture has turned the spinner on.
        udpBroadcast.send(Utils.getCMDScanModules(this));
    }

    /**
     * 显示一次搜索的结果和数量
     */
    private void showModules(List<Module> modules) {
        // The posted Runnable can run after finish(); views are left alone then.
        if (isFinishing()) {
            return;
        }
        mList.clear();
        mList.addAll(modules);
        mAdapter.notifyDataSetChanged();
        // Zero gives the not-found text; otherwise the count fills the found format, e.g. three
        // modules give device_found with "3".
        String msg = mList.size() == 0 ? getString(R.string.device_not_found)
                : String.format(getString(R.string.device_found), "" + mList.size());
        Snackbar.make(mBinding.abvWifi, msg, Snackbar.LENGTH_LONG).show();
        mBinding.srlRefresh.setRefreshing(false);
    }
}
