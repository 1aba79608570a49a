/*
 * Lists the entries of a firmware folder on external storage and opens the update screen for the
 * entry the user taps. A scan starts from onStart, from a pull-to-refresh, or from tapping the
 * empty-state image. Each of these posts message 0 to the handler with a 500 ms delay. The handler
 * checks the storage permission, reads the folder, switches between the list and the placeholder,
 * and stops the spinner. mList is shared by the click listeners and the handler, and the handler
 * replaces it on each scan.
 */
package com.fenlabex.printertools.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalFirmware extends Fragment {
    /**
     * Cached across onCreateView calls, so the inflated views and their listeners are built only
     * once per fragment instance.
     */
    View mView;
    /**
     * Message code that every scan request uses, since each request posts what = 0.
     */
    public static final int startGetPrinterFirmware = 0;
    public static final int endGetPRinterFirmware = 1;
    /**
     * Request code handed to the permission helper; the settings shortcut below passes 104
     * instead.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private FirmwareAdapter mAdapter;
    /**
     * Backing list for the adapter and the item-click lookup; it is reassigned on every completed
     * scan.
     */
    public List<String> mList;
    ListView lv_local_firmware;
    SwipeRefreshLayout swl_local_firmware;
    ImageView iv_no_firmware;
    DialogShow dialogShow;
    MyHandler handler = new MyHandler(this);

    /**
     * Below API 23 this returns true without asking. From API 23 on, the decision is left to
     * FenlabexTool.checkAndRequest. When that helper refuses, a warning dialog is shown and false
     * is returned at once, so the caller skips the scan.
     */
    public boolean checkStoragePermission() {
        boolean checkAndRequest = true;

        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequest = FenlabexTool.checkAndRequest(getActivity(),
                    getString(R.string.str_write_storage),
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                    104,
                    "android:write_external_storage",
                    WRITE_EXTERNAL_STORAGE);

            if (checkAndRequest) {
                return true;
            } else {
                // The dialog is rebuilt on each refusal and kept in a field so both button
                // listeners can dismiss it.
                dialogShow = new DialogShow(getContext());
                dialogShow.setTitle(App.getContext().getString(R.string.str_warming));
                dialogShow.setContent(String.format(getString(R.string.str_permission_warn_message), getString(R.string.str_write_storage)));
                dialogShow.setCancelable(true);
                // The back key closes the dialog, but a tap outside it does not.
                dialogShow.setCanceledOnTouchOutside(false);
                dialogShow.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShow.dismiss();
                    }
                });

                dialogShow.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the app's settings page so the user can grant the permission by
                        // hand; the dialog is then closed.
                        FenlabexTool.skipAppSetting(getActivity(), 104);
                        dialogShow.dismiss();
                    }
                });
                dialogShow.show();
                return false;
            }

        }

        return checkAndRequest;
    }



    /**
     * Makes sure the two-level folder exists, creating each level with mkdir, which never creates
     * missing parents, so the first level must succeed before the second. It returns the names of
     * all entries in the second level, unfiltered, in listFiles order, for example ["a.bin",
     * "b.bin"]. It returns null when either level cannot be created.
     */
    public List<String> getAllPrinterFirmware() {
        List<String> mlist = new ArrayList<>();
        int i = 0;
        File dirFirstFile = new File(DirInformer.APP_FOLDER_PATH);// create first level directory
        LogUtil.i(dirFirstFile.getName());

        if (!dirFirstFile.exists()) {
            boolean isCreateFirstDirSuccess = dirFirstFile.mkdir();
            if (!isCreateFirstDirSuccess) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                // Stops here with null, so the second level is never attempted.
                return null;
            }
        }

        File dirSecondFile = new File(DirInformer.PrinterFirmWare_PATH);
        if (!dirSecondFile.exists()) {
            //if not Exist create second level directory
            boolean isCreateFirstDirSuccess = dirSecondFile.mkdir();
            if (!isCreateFirstDirSuccess) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                // Null is passed back to the handler, which turns it into an empty list.
                mlist = null;
            } else {
                // A folder that was just created normally has no entries, so this usually yields
                // an empty list.
                File[] files = dirSecondFile.listFiles();
                for (i = 0; i < files.length; i++) {
                    if (files.length > 0) {
                        LogUtil.i("--->" + files[i].getName());
                        mlist.add(files[i].getName());
                    }
                }
            }
        } else {
            // An existing folder is listed directly; an empty folder leaves mlist empty rather
            // than null.
            File[] files = dirSecondFile.listFiles();
            if (files.length > 0) {
                for (i = 0; i < files.length; i++) {
                    LogUtil.i("--->" + files[i].getName());
                    mlist.add(files[i].getName());
                }
            }
        }
        return mlist;
    }

    /**
     * A View can have only one parent, so a cached view is detached from its old container before
     * being returned again.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_local_firmware, container, false);
            initView(mView);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    private void initView(View mView) {
        swl_local_firmware = (SwipeRefreshLayout) mView.findViewById(R.id.swl_local_firmware);
        lv_local_firmware = (ListView) mView.findViewById(R.id.lv_local_firmware);
        iv_no_firmware = (ImageView) mView.findViewById(R.id.iv_no_firmware);
        // Tapping the placeholder shows the list again and starts a scan, unless one is already
        // pending.
        iv_no_firmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_local_firmware.setVisibility(View.VISIBLE);
                iv_no_firmware.setVisibility(View.GONE);
                if (!swl_local_firmware.isRefreshing()) {
                    swl_local_firmware.setRefreshing(true);
                    handler.sendEmptyMessageDelayed(0, 500);
                    // Old names are dropped so the adapter shows nothing until the delayed scan
                    // delivers fresh results.
                    if (mList.size() > 0) {
                        mList.clear();
                        mAdapter.notification(mList);
                    }
                }
            }
        });

        // The layout turns its own spinner on for a user swipe, so only the scan needs to be
        // scheduled here.
        swl_local_firmware.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });

        // Created here so that mList and mAdapter exist before onStart or any handler message uses
        // them.
        mList = new ArrayList<>();
        mAdapter = new FirmwareAdapter(getContext(), mList);
        lv_local_firmware.setAdapter(mAdapter);
        lv_local_firmware.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly. An empty name opens nothing; any other name
                // is sent under the "FirmWare" extra.
                String Firmware = mList.get(position);
                if (!Firmware.isEmpty()) {
                    Intent intent = new Intent(getContext(), FirmwareUpdateActivity.class);
                    intent.putExtra("FirmWare", Firmware);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The folder is rescanned every time the fragment starts, which works because onCreateView
        // has already set up the views. The refreshing check stops a second request from being
        // queued while a scan is pending.
        if (!swl_local_firmware.isRefreshing()) {
            swl_local_firmware.setRefreshing(true);
            FenlabexTool.SnakeBar(lv_local_firmware, getString(R.string.getting_firmware));
            handler.sendEmptyMessageDelayed(0, 500);
            if (mList.size() > 0) {
                mList.clear();
                mAdapter.notification(mList);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending scans so that no message touches the views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs the delayed scan and applies its result to the views.
     */
    private class MyHandler extends Handler {
        private final WeakReference mFragmentReference;

        MyHandler(Fragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocalFirmware fragment = (LocalFirmware) mFragmentReference.get();
            // The message is ignored once the weakly held fragment has been collected.
            if (fragment == null) {
                return;
            } else {

                switch (msg.what) {
                    case startGetPrinterFirmware:
                        if (checkStoragePermission()) {
                            // The returned list replaces mList, and the adapter is handed the new
                            // instance. When a directory could not be created it is replaced by an
                            // empty list, and that case shows the placeholder just like an empty folder.
                            mList = getAllPrinterFirmware();
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            // A non-empty result shows the list and gives the new list instance to
                            // the adapter.
                            if (mList != null && mList.size() > 0) {
                                lv_local_firmware.setVisibility(View.VISIBLE);
                                iv_no_firmware.setVisibility(View.GONE);
                                mAdapter.notification(mList);
                            } else if (mList == null || mList.size() == 0) {
                                // An empty result hides the list and shows the tappable
                                // placeholder, which can start a rescan.
                                lv_local_firmware.setVisibility(View.GONE);
                                iv_no_firmware.setVisibility(View.VISIBLE);
                                FenlabexTool.SnakeBar(lv_local_firmware, getString(R.string.no_found_firmware));
                            }
                        }
                        // The spinner is stopped whether or not the scan ran.
                        swl_local_firmware.setRefreshing(false);
                        break;
                    // No code shown here posts this code, and it does nothing when handled.
                    case endGetPRinterFirmware:
                        break;
                }
            }
        }


    }
}
