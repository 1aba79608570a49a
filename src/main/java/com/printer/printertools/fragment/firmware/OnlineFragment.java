/*
 * Shows a firmware list fetched as JSON from an update server and downloads a tapped entry into
 * the local firmware folder. A refresh, or becoming visible while the network is up, asks NetUtils
 * for the public IP; the handler compares the answer with ConstantsString.DEFAULT_PUBLIC_IP to set
 * isInsideNet, which then picks both the list URL and each entry's download path. Network state
 * comes from a NetChangedReceiver registered in initData and unregistered in onDestroy, and it
 * gates refreshing, downloading and the offline notice.
 */
package com.printer.printertools.fragment.firmware;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.adapter.FirmWareAdapter;
import com.printer.printertools.bean.PrinterFirmWareResponse;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.FragmentOnlineFirmwareBinding;
import com.printer.printertools.manager.NetDownLoadManager;
import com.printer.printertools.net.Interface.INetCallBack;
import com.printer.printertools.net.Interface.INetDownloadCallBack;
import com.printer.printertools.reciver.NetChangedReceiver;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment<FragmentOnlineFirmwareBinding, OnlineModel>
        implements NetChangedReceiver.NetStatusMonitor, SwipeRefreshLayout.OnRefreshListener {


    private String TAG = OnlineFragment.class.getSimpleName();

    private FirmWareAdapter adapter;
    /**
     * False until the receiver first calls onNetChange, so refresh and download are refused before
     * that.
     */
    private boolean netAvailable = false;
    private List<PrinterFirmWareResponse> list = new ArrayList<>();
    private NetChangedReceiver netChangedReceiver;
    /**
     * Set only by the handler after an IP lookup; chooses the intranet over the extranet address
     * for the list and for downloads.
     */
    private boolean isInsideNet = false;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_online_firmware;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        //register the broadcast
        registerBroadcastReceiver(getContext());
    }

    @Override
    public void initView() {
        mBinding.srlRefresh.setOnRefreshListener(this);

        adapter = new FirmWareAdapter(getContext(), list);
        mBinding.lvOnlineFirWare.setAdapter(adapter);
        mBinding.lvOnlineFirWare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                if (!netAvailable)
                    ToastUtils.shortToast(getContext(), getString(R.string.network_unavailable));
                else {
                    String firmwareName = list.get(position).getFirmwareName();
                    // Refuses names that would resolve outside the firmware folder, showing the
                    // same toast text as the failed callback and creating no file.
                    if (!isInsideFolder(FileUtils.PrinterFirmWare_PATH, firmwareName)) {
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The file is created before the download starts; its URL is the entry's
                    // intranet or extranet path according to the last lookup.
                    File file = FileUtils.createFile(FileUtils.PrinterFirmWare_PATH, firmwareName);
                    String path = isInsideNet ? list.get(position).getIntranetPath() : list.get(position).getEntranetPath();
                    NetDownLoadManager.getsInstance().getINetManager().download(path, file, new INetDownloadCallBack() {
                        @Override
                        public void success(File file) {
                            view.setEnabled(true);
                            Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failed(Throwable throwable) {
                            view.setEnabled(true);
                            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void progress(int progress) {

                        }
                    }, getActivity());
                }
            }
        });
    }

    /**
     * Resolves both paths canonically and requires the target to sit strictly below the folder:
     * for folder /data/fw, name a.bin gives /data/fw/a.bin and passes, while ../a.bin resolves to
     * /data/a.bin and fails. A null name or an I/O error during resolution also returns false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null) return false;
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only starts a lookup when the page is shown and the network is known to be up; the list
        // itself is fetched later by the handler.
        if (getUserVisibleHint() && netAvailable) {
            mBinding.srlRefresh.setRefreshing(true);
            NetUtils.getExtranetIp(handler);
        }
    }

    @Override
    public void onNetChange(boolean status) {
        this.netAvailable = status;
        // The offline notice is shown whenever status is false and hidden otherwise.
        mBinding.tvNetStatus.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    /**
     * 注册广播
     *
     * @param context 上下文
     */
    public void registerBroadcastReceiver(Context context) {
        netChangedReceiver = new NetChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netChangedReceiver, intentFilter);
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        netChangedReceiver.setStatusMonitor(this);
    }

    @Override
    public void onRefresh() {
        if (!netAvailable) {
            mBinding.srlRefresh.setRefreshing(false);
            ToastUtils.shortToast(getContext(), getString(R.string.network_unavailable));
        } else {
            // The old entries are cleared and shown empty before the IP lookup, whose result leads
            // to a new fetch.
            list.clear();
            adapter.notifyDataSetChanged();
            NetUtils.getExtranetIp(handler);
        }
    }

    /**
     * Bound to the main looper, so the fetch it starts is issued from the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 5: public IP lookup finished
            if (msg.what == 5) {
                String net = msg.getData().getString(ConstantsString.PUBLIC_IP);
                LogUtils.e(TAG, net);
                // A null or differing IP counts as outside, so the extranet server is used.
                if (net != null && net.equals(ConstantsString.DEFAULT_PUBLIC_IP)) {
                    isInsideNet = true;
                    getFirmWare();
                } else {
                    isInsideNet = false;
                    getFirmWare();
                }
            }
        }
    };

    private void getFirmWare() {
        // The same system property overrides both choices; when it is set, inside and outside
        // requests go to that one server and only the built-in defaults differ.
        NetDownLoadManager.getsInstance().getINetManager().get(
                isInsideNet ? System.getProperty("printertools.update.server", "http://192.168.70.167:8080") + "/PrinterFirmware/PrinterFirmWareList.json"
                        : System.getProperty("printertools.update.server", "https://files.example:8082") + "/PrinterFirmware/PrinterFirmWareList.json",
                new INetCallBack() {
                    @Override
                    public void success(String response) {
                        if (mBinding.srlRefresh.isRefreshing()) mBinding.srlRefresh.setRefreshing(false);
                        // The field is replaced by the parsed list and passed to the adapter, so
                        // later item clicks index into the new entries.
                        list = JSON.parseArray(response, PrinterFirmWareResponse.class);
                        adapter.notifyDataSetChanged(list);
                    }

                    @Override
                    public void failed(Throwable throwable) {
                        ToastUtils.shortToast(getContext(), "获取失败");
                        if (mBinding.srlRefresh.isRefreshing()) mBinding.srlRefresh.setRefreshing(false);
                    }
                }, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, using the fragment's current context to
        // unregister.
        getContext().unregisterReceiver(netChangedReceiver);
        list.clear();
    }
}
