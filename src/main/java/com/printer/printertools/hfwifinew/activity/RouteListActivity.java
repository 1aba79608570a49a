/*
 * Scans nearby Wi-Fi access points and lets the user pick one, returning it to the caller as a
 * RouteBean result. Searches go through the search button: initData clicks it when Wi-Fi is on,
 * and pull-to-refresh clears the list and clicks it again. Each click needs Wi-Fi enabled and fine
 * location granted, and from API 29 also the GPS provider on, before getRouteList copies the scan
 * results into the adapter's list. Choosing a row sets RESULT_OK with the chosen entry and
 * finishes.
 */
package com.printer.printertools.hfwifinew.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.RouteListAdapter;
import com.printer.printertools.bean.RouteBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityWifiListBinding;
import com.printer.printertools.util.PermissionUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class RouteListActivity extends BaseActivity<ActivityWifiListBinding, RouteListModel> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    String TAG = RouteListActivity.class.getSimpleName();

    WifiManager wifiManager;
    RouteListAdapter adapter;
    /**
     * Backing list for the adapter; getRouteList only appends, so onRefresh clears it before each
     * new search.
     */
    List<RouteBean> list = new ArrayList<>();
    private PermissionUtils permissionUtils;

    private LocationManager manager;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Taken from the application context, so the service is not tied to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        permissionUtils = new PermissionUtils(this);
        adapter = new RouteListAdapter(this, list);
        mBinding.lvRouteDevice.setAdapter(adapter);

        mBinding.abvRoute.setBackListen(this);
        mBinding.srlRefresh.setOnRefreshListener(this);
        mBinding.lvRouteDevice.setOnItemClickListener(this);

        mBinding.btnSearch.setOnClickListener(this);

        // With Wi-Fi off it is only switched on and no search starts; otherwise the search flow
        // begins at once through the button's own listener.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        } else {
            mBinding.btnSearch.performClick();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wifi_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                if (wifiManager.isWifiEnabled()) {
                    // The scan itself only runs in doAfterGrand, after fine location is granted.
                    permissionUtils.requestPermissions(getString(R.string.gps_permission), new PermissionUtils.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            // From API 29 the GPS provider must be on as well; if it is off, a
                            // dialog offers the location settings and no scan runs.
                            if (Build.VERSION.SDK_INT >= 29) {
                                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    // Hiding the button does not stop refresh from using it, since
                                    // performClick still invokes this listener on a hidden view.
                                    mBinding.btnSearch.setVisibility(View.GONE);
                                    getRouteList();
                                } else {
                                    SelectDialog dialog = new SelectDialog(RouteListActivity.this);
                                    dialog.setTitle(getString(R.string.tip));
                                    dialog.setTitleColor(Color.parseColor("#FF0000"));
                                    dialog.setContent(getString(R.string.wifi_permission));
                                    dialog.setOnPositiveText(getString(R.string.enable_gps));
                                    dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));

                                    dialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Stops the spinner a refresh may have started, then
                                            // opens the location settings as a new task with
                                            // request code 3.
                                            mBinding.srlRefresh.setRefreshing(false);
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivityForResult(intent, 3);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setOnNegativeListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Declining only stops the spinner and closes the
                                            // dialog, leaving the list empty.
                                            mBinding.srlRefresh.setRefreshing(false);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                mBinding.btnSearch.setVisibility(View.GONE);
                                getRouteList();
                            }
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            // Only a denied fine-location permission produces a message; other
                            // entries are passed over.
                            for (String str : permission) {
                                switch (str) {
                                    case Manifest.permission.ACCESS_FINE_LOCATION:
                                        ToastUtils.shortToast(RouteListActivity.this, getString(R.string.no_wifi_gps));
                                        break;
                                }
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    // This branch only enables Wi-Fi; a search goes through the permission
                    // request on the next tap or refresh once Wi-Fi is on.
                    wifiManager.setWifiEnabled(true);
                    mBinding.srlRefresh.setRefreshing(false);
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Called only after the Wi-Fi, permission and GPS checks in onClick; the spinner is forced on
     * for the duration and off at the end.
     */
    public void getRouteList() {
        if (!mBinding.srlRefresh.isRefreshing())
            mBinding.srlRefresh.setRefreshing(true);

        // startScan only requests a scan; the list read next is whatever getScanResults holds at
        // this moment, which may come from an earlier scan.
        wifiManager.startScan();
        List<ScanResult> wifiSsidBs = wifiManager.getScanResults();
        if (wifiSsidBs.size() > 0) {
            for (ScanResult result : wifiSsidBs) {
                RouteBean routeBean = new RouteBean();
                routeBean.setRouteSsid(result.SSID);
                routeBean.setLevel(result.level);

                // Checked in order WEP, PSK, EAP and the first match wins. Example:
                // "[WPA2-PSK-CCMP][ESS]" gives "PSK", "[WPA2-EAP-CCMP]" gives "EAP", and "[ESS]"
                // gives an empty string for an open network.
                if (result.capabilities.contains("WEP")) {
                    routeBean.setCapabilities("WEP");
                } else if (result.capabilities.contains("PSK")) {
                    routeBean.setCapabilities("PSK");
                } else if (result.capabilities.contains("EAP")) {
                    routeBean.setCapabilities("EAP");
                } else {
                    routeBean.setCapabilities("");
                }

                list.add(routeBean);
                adapter.notifyDataSetChanged();
            }
        }

        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        if (list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }

        // Reruns the whole check chain (Wi-Fi, permission, GPS) by clicking the search button,
        // even when it is hidden.
        mBinding.btnSearch.performClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer to permissionUtils, which issued the request in onClick and
        // calls doAfterGrand or doAfterDenied.
        permissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The chosen entry goes back to the starting activity under ConstantsString.ROUTE with
        // RESULT_OK, and this screen closes.
        intent.putExtra(ConstantsString.ROUTE, list.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
