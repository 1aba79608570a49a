/*
 * Lists attached USB devices so the user can pick one, and returns the chosen device name to the
 * caller as the activity result. USBListModel supplies the raw device list and the vendor/product
 * id match test. The activity copies each UsbDevice's name, product name, ids and serial number
 * into USBBean rows held in mlist, which the adapter displays. The initial load, the filter switch
 * and pull-to-refresh each rebuild mlist in place and then notify the adapter. The switch is shown
 * only in factory mode, and it chooses between matched devices and every device.
 */
package com.printer.printertools.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.USBListAdapter;
import com.printer.printertools.bean.USBBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityUsbListBinding;
import com.printer.printertools.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class USBListActivity extends BaseActivity<ActivityUsbListBinding, USBListModel> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = "USBListActivity";
    private USBListAdapter listAdapter;
    private Context context = null;
    private UsbManager usbManager = null;
    /**
     * Raw devices from the last query. The checked branch of the switch handler reuses this
     * snapshot without querying again.
     */
    private List<UsbDevice> list = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so the list is only cleared and refilled in
     * place. Assigning a new list here would leave the adapter showing stale rows.
     */
    private List<USBBean> mlist = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_usb_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.abvUSB.setBackListen(this);
        // When checked, only devices passing checkUsbDevicePidVid are shown; when unchecked, all
        // devices are shown. Either way mlist is rebuilt from scratch.
        mBinding.ssiUSB.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mlist.clear();
                if (b) {
                    // This filters the snapshot from the last query, so a device attached since
                    // then appears only after the unchecked branch or a refresh queries again.
                    for (int x = 0; x < list.size(); x++) {
                        if (mViewModel.checkUsbDevicePidVid(list.get(x))) {
                            USBBean ubs = new USBBean();
                            ubs.setDevicesName(list.get(x).getDeviceName());
                            ubs.setProductName(list.get(x).getProductName());
                            ubs.setPid(list.get(x).getProductId());
                            ubs.setVid(list.get(x).getVendorId());
                            ubs.setSerialNumber(list.get(x).getSerialNumber());
                            mlist.add(ubs);
                        }
                    }
                } else {
                    // Queries again, so unchecking also picks up newly attached devices.
                    list = mViewModel.getUSBDevicyesList(usbManager);
                    for (int i = 0; i < list.size(); i++) {
                        USBBean ubs = new USBBean();
                        ubs.setDevicesName(list.get(i).getDeviceName());
                        ubs.setProductName(list.get(i).getProductName());
                        ubs.setPid(list.get(i).getProductId());
                        ubs.setVid(list.get(i).getVendorId());
                        ubs.setSerialNumber(list.get(i).getSerialNumber());
                        mlist.add(ubs);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        mBinding.srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        context = USBListActivity.this;
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Factory mode alone decides whether the filter switch is visible. When it is hidden, the
        // user cannot toggle the filter on this screen.
        mBinding.ssiUSB.setVisibility(DataRepository.getInstance().getSettingParamImmediate().isFactoryMode() ? View.VISIBLE : View.GONE);
        // Without a USB service there is nothing to list, so the screen closes. In that case the
        // adapter and the item listener are never set up.
        if (usbManager == null) {
            LogUtils.e(TAG, "The devices don't support usb");
            USBListActivity.this.finish();
        } else {
            // The first load always shows only matched devices, whatever the switch state.
            list = mViewModel.getUSBDevicyesList(usbManager);
            for (int i = 0; i < list.size(); i++) {
                if (mViewModel.checkUsbDevicePidVid(list.get(i))) {
                    USBBean ubs = new USBBean();
                    ubs.setDevicesName(list.get(i).getDeviceName());
                    ubs.setProductName(list.get(i).getProductName());
                    ubs.setPid(list.get(i).getProductId());
                    ubs.setVid(list.get(i).getVendorId());
                    ubs.setSerialNumber(list.get(i).getSerialNumber());
                    mlist.add(ubs);
                }
            }
            // The adapter keeps this mlist reference, and every later update reaches the screen
            // through it.
            listAdapter = new USBListAdapter(context, mlist);
            mBinding.lvUsbDevice.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            mBinding.lvUsbDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // position is used as an index into mlist, the list the adapter was given.
                    intent.putExtra(ConstantsString.USB_NAME, mlist.get(position).getDevicesName());
                    // The caller receives the device name under ConstantsString.USB_NAME with
                    // RESULT_OK. Leaving through the back button sets no result here.
                    setResult(RESULT_OK, intent);
                    USBListActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Empties the visible list at once, before the new query runs.
        if (mlist.size() > 0) {
            mlist.clear();
            listAdapter.notifyDataSetChanged();
        }
        list = mViewModel.getUSBDevicyesList(usbManager);
        for (int i = 0; i < list.size(); i++) {
            // The switch state is read for each device, so a refresh follows the current filter:
            // checked keeps matched devices only, unchecked keeps all of them.
            if (mBinding.ssiUSB.getCheckState()) {
                if (mViewModel.checkUsbDevicePidVid(list.get(i))) {
                    USBBean ubs = new USBBean();
                    ubs.setDevicesName(list.get(i).getDeviceName());
                    ubs.setProductName(list.get(i).getProductName());
                    ubs.setPid(list.get(i).getProductId());
                    ubs.setVid(list.get(i).getVendorId());
                    ubs.setSerialNumber(list.get(i).getSerialNumber());
                    mlist.add(ubs);
                }
            } else {
                USBBean ubs = new USBBean();
                ubs.setDevicesName(list.get(i).getDeviceName());
                ubs.setProductName(list.get(i).getProductName());
                ubs.setPid(list.get(i).getProductId());
                ubs.setVid(list.get(i).getVendorId());
                ubs.setSerialNumber(list.get(i).getSerialNumber());
                mlist.add(ubs);
            }
        }
        listAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner once the rows have been rebuilt.
        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the device snapshot and the rows, and releases the context and service references
        // as the screen is destroyed.
        list.clear();
        mlist.clear();
        if (context != null) {
            context = null;
        }
        if (usbManager != null) {
            usbManager = null;
        }
    }
}
