/*
 * Presents an app-update prompt built from an UpdateBean passed through the fragment arguments,
 * and on a tap downloads the APK into the app folder and installs it. While the view exists, a
 * connectivity receiver reports network changes to onNetChange. On a connection it asks NetUtils
 * for the public IP, and the handler sets isInsideNet when that IP matches the default constant.
 * That flag decides whether the intranet or extranet URL is downloaded. Dismissal unregisters the
 * receiver and cancels the download tagged with this fragment.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.printer.printertools.R;
import com.printer.printertools.bean.UpdateBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.manager.NetDownLoadManager;
import com.printer.printertools.net.Interface.INetDownloadCallBack;
import com.printer.printertools.reciver.NetChangedReceiver;
import com.printer.printertools.util.AppUtils;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.NetUtils;

import java.io.File;

public class UpdaterShowDialog extends DialogFragment implements NetChangedReceiver.NetStatusMonitor{
    private static final String KEY_DOWNLOAD_BEAN = "download_bean";
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvUpdater;
    private UpdateBean mDownloadBean;
    private NetChangedReceiver netChangedReceiver;
    private boolean netAvailable = false;
    /**
     * Starts false, so a tap that comes before any connection event and IP reply downloads from
     * the extranet URL.
     */
    private boolean isInsideNet = false;


    /**
     * Bound to the main looper, so isInsideNet is written on the same thread that reads it in the
     * click handler. Only messages with what 5 are read; all others are ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5){
                String ip = msg.getData().getString(ConstantsString.PUBLIC_IP);
                // A missing IP counts as outside, the same as any non-matching address.
                if (ip!=null&&ip.equals(ConstantsString.DEFAULT_PUBLIC_IP)){
                    isInsideNet = true;
                }else {
                    isInsideNet = false;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from show(). initView reads mDownloadBean without a check, so the
        // dialog must be created through show().
        Bundle bundle = getArguments();
        if (bundle != null){
            mDownloadBean = (UpdateBean) bundle.getSerializable(KEY_DOWNLOAD_BEAN);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_updater, container, false);
        initView(view);
        // The receiver is registered once per view creation and unregistered in onDismiss.
        registerBroadcastReceiver(getContext());
        return view;
    }

    public void registerBroadcastReceiver(Context context) {
        netChangedReceiver = new NetChangedReceiver();
        IntentFilter filer = new IntentFilter();
        filer.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netChangedReceiver, filer);
        netChangedReceiver.setStatusMonitor(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvUpdater = view.findViewById(R.id.tv_updater);
        tvTitle.setText(mDownloadBean.getTitle());
        tvContent.setText(mDownloadBean.getContent());

        tvUpdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Disabling the button keeps repeated taps from starting parallel downloads. It is
                // re-enabled on success or failure.
                view.setEnabled(false);
                File file = FileUtils.createFile(FileUtils.APP_FOLDER_PATH, getContext().getString(R.string.app_name)+".apk");
                final DialogFragment dialog = UpdaterShowDialog.this;
                // The fragment is passed as the request tag, so cancel(this) in onDismiss can stop
                // this download.
                NetDownLoadManager.getsInstance().getINetManager().download(isInsideNet?mDownloadBean.getIntranet_url():mDownloadBean.getExtranet_url(), file, new INetDownloadCallBack() {
                    @Override
                    public void success(File file) {
                        view.setEnabled(true);
                        // Dismissing first runs the onDismiss cleanup before the installer is
                        // launched.
                        dialog.dismiss();
                        AppUtils.installApk(getContext(), file);
                    }

                    @Override
                    public void progress(int progress) {
                        // For example, a progress of 42 shows "42%". After a failure the label
                        // keeps its last percentage.
                        tvUpdater.setText(progress+"%");
                    }

                    @Override
                    public void failed(Throwable e) {
                        view.setEnabled(true);
                        Toast.makeText(getContext(),"下载失败",Toast.LENGTH_SHORT).show();
                    }
                },UpdaterShowDialog.this);

            }
        });
    }

    public static  void show(FragmentActivity activity, UpdateBean downloadBean) {

        Bundle bundle = new Bundle();
        // The bean is serialized into the arguments, so it can be restored if the fragment is
        // recreated.
        bundle.putSerializable(KEY_DOWNLOAD_BEAN, downloadBean);
        DialogFragment newFragment = new UpdaterShowDialog();
        newFragment.setArguments(bundle);
        FragmentTransaction mFragTransaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added without a container, so it is shown only as a dialog. Its tag is
        // the class's canonical name.
        mFragTransaction.add(newFragment, newFragment.getClass().getCanonicalName());
        // This commit is allowed even after the activity has saved its state, but such a
        // transaction can be lost on restore.
        mFragTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e("Circle", "onDismiss");
        // Exceptions are swallowed here, for example when the receiver was never registered
        // because no view was created, or when the context is already gone.
        try {
            getContext().unregisterReceiver(netChangedReceiver);
            NetDownLoadManager.getsInstance().getINetManager().cancel(this);
        }catch (Exception e){
            //ignore
        }
    }

    @Override
    public void onNetChange(boolean isConnected) {
        // Only connection events start a lookup. A disconnect leaves isInsideNet at its last
        // value.
        if (isConnected){
            NetUtils.getExtranetIp(handler);
        }
    }
}
