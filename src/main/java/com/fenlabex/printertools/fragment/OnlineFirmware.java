/*
 * Lists firmware files from an FTP server, downloads the one the user taps and then opens
 * FirmwareUpdateActivity for it. A refresh posts message 1 to the handler after a delay. The
 * handler checks the network and calls getFirmWare, which lists files on a pool thread and posts
 * message 0 carrying the result, and the handler then fills the names into the adapter's list.
 * Tapping a name opens the update screen at once if a file of that name already exists in the
 * local firmware folder; otherwise the file is downloaded and the listener posts messages 17, 19
 * and 20, which drive the progress dialog. All view changes happen in the handler, while the
 * network work runs on ThreadPool threads.
 */
package com.fenlabex.printertools.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.activity.FirmwareUpdateActivity;
import com.fenlabex.printertools.adapter.FirmwareAdapter;
import com.fenlabex.printertools.tools.DirInformer;
import com.fenlabex.printertools.util.DefineDialog;
import com.fenlabex.printertools.util.DialogDownload;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.DownloadProgressListener;
import com.fenlabex.printertools.util.FileModule;
import com.fenlabex.printertools.util.FtpClientUtil;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.ThreadFactoryBuilder;
import com.fenlabex.printertools.util.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OnlineFirmware extends Fragment {
    ListView lv_online_firmware;
    View mView;
    List<String> mList;
    ImageView iv_no_net,iv_no_firmware;
    SwipeRefreshLayout swl_online_firmware;
    /**
     * Name of the firmware last tapped; the handler reads it for the dialog text and for the
     * intent on message 20, so it must stay set until the download finishes.
     */
    String Firmware = null;
    /**
     * Replaced on a pool thread by the FTP listing, then handed to the handler inside a Bundle.
     */
    List<FileModule> nList = new ArrayList<>();
    private FirmwareAdapter mAdapter;
    DialogDownload tipDialog = null;
    private ThreadFactoryBuilder threadFactoryBuilder;
    private ThreadPool threadPool;
    /**
     * Set true by the first progress message and false on failure or success; item taps are
     * ignored while it is true.
     */
    boolean isDownload = false;
    /**
     * Worker threads post to this handler so that every view change runs on the handler's thread.
     * Codes: 1 fetch the list, 0 list result, 17 progress, 19 failure, 20 success.
     */
    MyHandler handler = new MyHandler(this);
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    DialogShow dialogShow;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so inflation and setup run once per fragment instance. On
        // later calls the cached view is detached from its old parent first, since a View with a
        // parent cannot be added to another container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_online_firmware, container, false);
            initView(mView);
            initData();
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Takes the shared pool and a named thread factory, then starts the first fetch by turning on
     * the spinner and posting message 1 after 500 ms. Without a network it shows the no-network
     * image instead. The progress dialog is built in both cases.
     */
    private void initData() {
        threadPool = ThreadPool.getInstantiation();
        threadFactoryBuilder = new ThreadFactoryBuilder("OnlineFirmware");
        if (FenlabexTool.isNetworkAvailable(getContext())) {
            // If the spinner is already running, a fetch is assumed to be underway, so no second
            // request is posted.
            if (!swl_online_firmware.isRefreshing()) {
                swl_online_firmware.setRefreshing(true);
                FenlabexTool.Toast(getString(R.string.getting_firmware));
                handler.sendEmptyMessageDelayed(1, 500L);
                // Drops names from an earlier load so the list is empty while the new one loads.
                if (mList.size() > 0) {
                    mList.clear();
                    mAdapter.notification(mList);
                }
            }
        } else {
            lv_online_firmware.setVisibility(View.GONE);
            iv_no_net.setVisibility(View.VISIBLE);
            iv_no_firmware.setVisibility(View.GONE);
        }
        tipDialog = DefineDialog.DownloadTips(getContext());

    }

    /**
     * Lists the FTP root on a pool thread. The handler receives message 0 after a successful
     * listing and after an IOException; the failure case carries an empty list, so the handler
     * stops the spinner and shows the no-firmware image.
     */
    private void getFirmWare() {
        threadPool.addTask(threadFactoryBuilder.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FtpClientUtil ftpClientUtil = FtpClientUtil.getInstance();
                    if (nList.size() > 0) {
                        nList.clear();
                    }
                    nList = ftpClientUtil.listFiles("/");
                    Message message = Message.obtain();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    // The cast requires the list returned by listFiles to implement Serializable;
                    // the handler reads it back under the key "firmware".
                    bundle.putSerializable("firmware", (Serializable) nList);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("firmware", new ArrayList<FileModule>());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }));
    }

    private void initView(View mView) {
        swl_online_firmware = (SwipeRefreshLayout) mView.findViewById(R.id.swl_online_firmware);
        // The layout turns its own spinner on when the user swipes, so this only hides the
        // placeholder images and posts a delayed fetch.
        swl_online_firmware.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iv_no_net.setVisibility(View.GONE);
                iv_no_firmware.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(0x1, 500L);
            }
        });
        lv_online_firmware = (ListView) mView.findViewById(R.id.lv_online_firmware);
        iv_no_firmware = (ImageView) mView.findViewById(R.id.iv_online_no_firmware);
        iv_no_net = (ImageView) mView.findViewById(R.id.iv_no_net);
        mList = new ArrayList<>();
        mAdapter = new FirmwareAdapter(getContext(), mList);
        lv_online_firmware.setAdapter(mAdapter);
        // Tapping the no-network image retries the fetch. The spinner is turned on by hand here,
        // because no swipe gesture started it.
        iv_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swl_online_firmware.isRefreshing()) {
                    swl_online_firmware.setRefreshing(true);
                }
                iv_no_net.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(0x1, 500L);
            }
        });
        // Same retry for the no-firmware image.
        iv_no_firmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swl_online_firmware.isRefreshing()) {
                    swl_online_firmware.setRefreshing(true);
                }
                iv_no_firmware.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(0x1, 500L);
            }
        });
        // The tapped name is checked against the local firmware folder: a match opens the update
        // screen directly, and anything else is downloaded first, with the screen opened later
        // from message 20.
        lv_online_firmware.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isDownload) {
                    // mList backs the adapter, so the row position indexes the same name that is
                    // shown.
                    Firmware = mList.get(position);
                    if (!Firmware.isEmpty()) {
                        if (checkPrinterFirmware(Firmware)) {
                            Intent intent = new Intent(getContext(), FirmwareUpdateActivity.class);
                            intent.putExtra("FirmWare",Firmware);
                            startActivity(intent);
                        } else {
                            downloadFirmware(Firmware);
                        }
                    }
                }
            }
        });


    }

    /**
     * Downloads on a pool thread. Results reach the handler only through downloadProgressListener;
     * an IOException thrown by pullFile is just printed.
     */
    private void downloadFirmware(final String Firmware) {
        threadPool.addTask(threadFactoryBuilder.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FtpClientUtil ftpClientUtil = FtpClientUtil.getInstance();
                    ftpClientUtil.pullFile(getContext(), Firmware, downloadProgressListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Turns download callbacks into handler messages: 17 carries progress and total as arg1 and
     * arg2 (narrowed to int), 19 carries the error code in arg1, and 20 signals success.
     */
    DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
        @Override
        public void onDownloadProgress(long progress, long total) {
            handler.obtainMessage(17, (int) progress, (int) total).sendToTarget();
        }

        @Override
        public void onDownloadFail(int errceCode) {
            handler.obtainMessage(19, errceCode, 0).sendToTarget();
            LogUtil.e("打印机固件下载失败！");
        }

        @Override
        public void onDownloadSuccess() {
            handler.obtainMessage(20).sendToTarget();
            LogUtil.e("打印机固件下载成功！");
        }
    };

    /**
     * Uses exact, case-sensitive name equality against the local file names. A null or empty local
     * list returns false, which leads the caller to download.
     */
    boolean checkPrinterFirmware(String Firmware) {
        List<String> mlist = getAllPrinterFirmware();
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0, Size = mlist.size(); i < Size; i++) {
                if (mlist.get(i).toString().equals(Firmware)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes sure the app folder and its firmware subfolder exist, creating each with mkdir, which
     * makes one level only, and returns the names of the files in the subfolder. Returns null if
     * either folder cannot be created, and returns an empty list for a newly created folder.
     */
    public List<String> getAllPrinterFirmware() {
        List<String> mlist = new ArrayList<String>();
        File dirFirstFile = new File(DirInformer.APP_FOLDER_PATH);// 新建一级主目录
        LogUtil.i(dirFirstFile.getName());
        if (!dirFirstFile.exists()) {
            boolean isCreateFirstDirSuccess = dirFirstFile.mkdir();
            if (!isCreateFirstDirSuccess) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        File dirSecondFile = new File(DirInformer.PrinterFirmWare_PATH);// 新建二级主目录
        if (!dirSecondFile.exists()) {
            boolean isCreateFirstDirSuccess = dirSecondFile.mkdir();
            if (!isCreateFirstDirSuccess) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                mlist = null;
            } else {
                File[] files = dirSecondFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files.length > 0) {
                        LogUtil.i("--->" + files[i].getName());
                        mlist.add(files[i].getName());
                    }
                }
            }
        } else {
            File[] files = dirSecondFile.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    LogUtil.i("本地目录下的打印机固件" + files[i].getName());
                    mlist.add(files[i].getName());
                }
            }

        }
        return mlist;
    }

    /**
     * Holds the fragment weakly, and handleMessage acts only while the fragment is still added, so
     * delayed messages that arrive after it is detached are ignored.
     */
    private class MyHandler extends android.os.Handler {
        private final WeakReference mFragmentReference;

        MyHandler(Fragment fragment) {
            mFragmentReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OnlineFirmware fragment = (OnlineFirmware) mFragmentReference.get();
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    case 0x1:    //启动的时候获取固件列表信息
                        // Network state is checked again when the delayed message runs, because it
                        // may have changed during the 500 ms delay.
                        if (FenlabexTool.isNetworkAvailable(getContext())) {
                            FenlabexTool.Toast(getString(R.string.getting_firmware));
                            getFirmWare();
                        } else {
                            FenlabexTool.SnakeBar(lv_online_firmware, getString(R.string.net_error));
                            lv_online_firmware.setVisibility(View.GONE);
                            iv_no_net.setVisibility(View.VISIBLE);
                            iv_no_firmware.setVisibility(View.GONE);
                            if (swl_online_firmware.isShown()) {
                                swl_online_firmware.setRefreshing(false);
                            }
                        }
                        break;
                    case 0:
                        // The list is applied only when storage permission is held. Otherwise the
                        // permission dialog appears and the current list stays unchanged, but the
                        // spinner is still stopped below.
                        if (checkStoragePermission()) {
                            List<FileModule> list = (List<FileModule>) msg.getData().getSerializable("firmware");
                            if (list.size() > 0 && list != null) {
                                // Only file names are kept. mList is the adapter's own list, so
                                // notifyDataSetChanged is enough to redraw the rows.
                                mList.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    mList.add(list.get(i).getName());
                                    LogUtil.i("数据大小：---？？" + mList.size());
                                }
                                lv_online_firmware.setVisibility(View.VISIBLE);
                                iv_no_firmware.setVisibility(View.GONE);
                                iv_no_net.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                FenlabexTool.Toast(getString(R.string.no_found_firmware));
                                iv_no_firmware.setVisibility(View.VISIBLE);
                                iv_no_net.setVisibility(View.GONE);
                                lv_online_firmware.setVisibility(View.GONE);
                            }
                        }
                        // Stops the spinner for both outcomes, so a failed or empty listing does
                        // not leave it spinning.
                        if (swl_online_firmware.isShown()){
                            swl_online_firmware.setRefreshing(false);
                        }
                        break;
                    case 17:
                        isDownload = true;
                        // Float division keeps the percentage from truncating to zero: progress
                        // 512 and total 2048 give 512/2048*100 = 25, shown as "25%".
                        float progress = msg.arg1;
                        float total = msg.arg2;
                        // The dialog opens on the first progress message and is updated in place
                        // after that.
                        if (!tipDialog.isShowing()) {
                            tipDialog.show();
                        }
                        tipDialog.setProgress(total, progress);
                        tipDialog.setDownloadPercentage((int) (progress / total * 100) + "%");
                        tipDialog.setDownloadInfo(Firmware);
                        break;
                    case 19:
                        isDownload = false;
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        // arg1 is the error code from onDownloadFail. Code 17 shows the
                        // download-failure message, and any other code shows file-not-found.
                        if (msg.arg1 == 17) { //下载失败提示
                            Snackbar.make(lv_online_firmware, getString(R.string.str_notif_download_failure), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(lv_online_firmware, getString(R.string.str_file_not_found), Snackbar.LENGTH_LONG).show();
                        }
                        break;
                    case 20:
                        isDownload = false;
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        // Opens the same screen with the same "FirmWare" extra as a tap on a
                        // firmware already stored locally.
                        Intent intent = new Intent(getContext(), FirmwareUpdateActivity.class);
                        intent.putExtra("FirmWare",Firmware);
                        startActivity(intent);
                        break;


                }
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install. From API 23 it asks
     * FenlabexTool to check and request the permission; if that fails, it shows a warning dialog
     * whose positive button opens the app settings with request code 104, and returns false.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = FenlabexTool.checkAndRequest(getActivity(), getString(R.string.str_write_storage),
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE, 104,
                    "android:write_external_storage", WRITE_EXTERNAL_STORAGE);
            if (hasPermission) {
                return true;
            }

            dialogShow = new DialogShow(getContext());
            dialogShow.setTitle(App.getContext().getString(R.string.str_warming));
            dialogShow.setContent(String.format(getString(R.string.str_permission_warn_message), getString(R.string.str_write_storage)));
            dialogShow.setCancelable(true);
            dialogShow.setCanceledOnTouchOutside(false);
            dialogShow.setOnNegativeListener(new View.OnClickListener() {    //对话框左键监听
                @Override
                public void onClick(View view) {
                    dialogShow.dismiss();
                }
            });
            dialogShow.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FenlabexTool.skipAppSetting(getActivity(), 104);
                    dialogShow.dismiss();
                }
            });
            dialogShow.show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so a queued fetch or download
        // message cannot touch views after destruction. The dialog is then dismissed and dropped.
        handler.removeCallbacksAndMessages(null);
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }
}
