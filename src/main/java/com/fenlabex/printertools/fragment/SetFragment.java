/*
 * A settings screen that shows and stores printer preferences (the print language choice and the
 * default command set) through SharedPreferencesUtil, opens the printer setup activities, clears
 * the cache and checks for app updates. For an update check, a tap passes the storage permission
 * check and shows a loading dialog; one second later nhandler runs searchUpdate, which fetches a
 * JSON list and compares its version code with the installed one. If the user then accepts, the
 * code either installs an APK already in the downloads folder or downloads one on a worker thread,
 * which reports back to mHandler with message 135. On Android O and later, installing needs the
 * unknown-sources grant, so pendingApkPath keeps the path while the settings screen is open and
 * onActivityResult resumes the install. Every install first checks that the archive has this app's
 * package name and the same signer set.
 */
package com.fenlabex.printertools.fragment;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.google.gson.Gson;
import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.activity.AboutActivity;
import com.fenlabex.printertools.activity.PrinterFirmwareActivity;
import com.fenlabex.printertools.setbluetooth.AirpatchActivity;
import com.fenlabex.printertools.setbluetooth.WifiActivity;
import com.fenlabex.printertools.setcustomplay.SetCustomerPlay;
import com.fenlabex.printertools.setwifi.WifiList;
import com.fenlabex.printertools.update.HttpUtils;
import com.fenlabex.printertools.update.Update;
import com.fenlabex.printertools.util.CleanDataUtils;
import com.fenlabex.printertools.util.DefineDialog;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.SharedPreferencesUtil;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.widget.CheckBoxDialogShow;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;

/**
 * Registers itself as the click listener for every row in initView, and onClick dispatches on the
 * view id.
 */
public class SetFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so inflation, initView and initData run once for each
     * fragment instance.
     */
    private View mView;
    RelativeLayout rl_connect_print,rl_not_check,rl_set_bluetooth,rl_set_wifi,rl_set_bluetooth_wifi,rl_set_customer_play,rl_fw_update,rl_about,rl_update,rl_clear;
    TextView tv_print_state,tv_app_version,tv_cache,tv_command;
    /**
     * Opened on the "SAVE_DATA" store in onCreateView before initView, because initView already
     * reads defaultCommand from it.
     */
    SharedPreferencesUtil sp;
    String TAG = "SetFragment";
    /**
     * Matches the 100 passed to checkAndRequest in CheckPermission, so that grant result lands in
     * the first case of onRequestPermissionsResult.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request code for the unknown-sources settings screen; when a result with this code arrives,
     * onActivityResult retries pendingApkPath.
     */
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 109;
    /**
     * Holds the most recent permission warning dialog so that onRequestPermissionsResult can
     * dismiss it after a grant.
     */
    DialogShow dialogShow;
    Dialog loadingdialog;
    /**
     * Set only when install permission is missing, and read in onActivityResult. It is not cleared
     * after use.
     */
    private String pendingApkPath;
    /**
     * Given to HttpUtils.downloadByOkHttp. Message 135 carries the downloaded APK path in obj and
     * follows the same permission branch as the local-file installs in checkUpdateInfo.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 135:
                    if (checkAndroidVersion()) {
                        installApk((String) msg.obj);
                    } else {
                        pendingApkPath = (String) msg.obj;
                        requestApkPermission();
                    }
                    break;
            }
            return false;
        }
    });
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is removed from its old parent before it is returned,
        // because a view can be attached to only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_set,container,false);
            sp = SharedPreferencesUtil.getInstantiation(getContext(), "SAVE_DATA");
            initView(mView);
            initData();
        }else {
            if (mView.getParent()!=null){
                ((ViewGroup)mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }
    private void initData(){
        // Stored value 1 shows the Chinese label and 2 shows English. Any other value, including
        // the 0 written by the no-print button, shows the "nothing" label.
        int print =sp.getInt(1,"CONNECT_PRINT");
        if (print==1){
            tv_print_state.setText(App.getContext().getString(R.string.str_chinese));
        }else if (print==2){
            tv_print_state.setText(App.getContext().getString(R.string.str_english));
        }else {
            tv_print_state.setText(App.getContext().getString(R.string.str_nothing));
        }
        // On failure the message is anchored to rl_clear, so initView must already have run, as
        // onCreateView ensures.
        try {
            String version = FenlabexTool.getVersionName(getContext());
            tv_app_version.setText(version);
        } catch (Exception e) {
            Toast(rl_clear,getString(R.string.fail_get_Version));
        }
        // A failure here is ignored and tv_cache keeps the text from its layout.
        try {
            String cache = CleanDataUtils.getTotalCacheSize(getContext());
            tv_cache.setText(cache);
        }catch (Exception e){
        }
    }

    private void initView(View view){
        rl_connect_print = (RelativeLayout)view.findViewById(R.id.rl_connect_print);
        rl_connect_print.setOnClickListener(this);
        rl_not_check = (RelativeLayout)view.findViewById(R.id.rl_not_check);
        rl_not_check.setOnClickListener(this);
        tv_command = (TextView) view.findViewById(R.id.tv_command);
        // The codes map as 0 check, 1 ESC, 2 label and 3 CPCL, and unknown values fall back to the
        // check text. onActivityResult repeats the same mapping, so the two must change together.
        int command = sp.getInt(0, "defaultCommand");
        switch (command) {
            case 0:
                tv_command.setText(App.getContext().getString(R.string.str_check));
                break;
            case 1:
                tv_command.setText(App.getContext().getString(R.string.str_esc));
                break;
            case 2:
                tv_command.setText(App.getContext().getString(R.string.str_label));
                break;
            case 3:
                tv_command.setText(App.getContext().getString(R.string.str_cpcl));
                break;
            default:
                tv_command.setText(App.getContext().getString(R.string.str_check));
                break;
        }
        rl_set_bluetooth = (RelativeLayout)view.findViewById(R.id.rl_set_bluetooth);
        rl_set_bluetooth.setOnClickListener(this);
        rl_set_wifi = (RelativeLayout)view.findViewById(R.id.rl_set_wifi);
        rl_set_wifi.setOnClickListener(this);
        rl_set_bluetooth_wifi = (RelativeLayout)view.findViewById(R.id.rl_set_bluetooth_wifi);
        rl_set_bluetooth_wifi.setOnClickListener(this);
        rl_set_customer_play = (RelativeLayout)view.findViewById(R.id.rl_set_customer_play);
        rl_set_customer_play.setOnClickListener(this);
        rl_fw_update = (RelativeLayout)view.findViewById(R.id.rl_fw);
        rl_fw_update.setOnClickListener(this);
        rl_about = (RelativeLayout)view.findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);
        rl_update = (RelativeLayout)view.findViewById(R.id.rl_update);
        rl_update.setOnClickListener(this);
        rl_clear = (RelativeLayout)view.findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        tv_print_state = (TextView)view.findViewById(R.id.tv_print_state);
        tv_app_version = (TextView)view.findViewById(R.id.tv_app_version);
        tv_cache = (TextView)view.findViewById(R.id.tv_cache);
    }
    //选择打印
    private void showConnectPrintDialog(){
        // Each of the three buttons writes CONNECT_PRINT (0, 1 or 2), updates the label with the
        // codes initData reads, and closes the dialog. The layout ids decide which code is
        // written, not the local variable names.
        final Dialog dialog = new Dialog(getContext(),R.style.TopDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_connect_print, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_bluetooth_mode = (Button) view.findViewById(R.id.btn_no_print);
        btn_bluetooth_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.putInt(0, "CONNECT_PRINT");
                tv_print_state.setText(App.getContext().getString(R.string.str_nothing));
                dialog.dismiss();
            }
        });
        Button btn_usb_mode = (Button) view.findViewById(R.id.btn_print_chinese);
        btn_usb_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.putInt(1, "CONNECT_PRINT");
                tv_print_state.setText(App.getContext().getString(R.string.str_chinese));
                dialog.dismiss();
            }
        });
        Button btn_wifi_mode = (Button) view.findViewById(R.id.btn_print_english);
        btn_wifi_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.putInt(2, "CONNECT_PRINT");
                tv_print_state.setText(App.getContext().getString(R.string.str_english));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        // setGravity(CENTER) writes the window attributes, and lp.gravity = TOP then replaces it
        // when setAttributes runs. The dialog therefore spans the full width at the top with no
        // decor padding.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    /*
    * 检查更新
    * */
    private void Update(){
        // When the permission is missing, CheckPermission shows its own warning and the check ends
        // here without a loading dialog.
        if (CheckPermission()){
            loadingdialog = DefineDialog.createLoadingDialog(getContext(),App.getContext().getString(R.string.undateing));
            if (FenlabexTool.isNetworkAvailable(getContext())) {
                // Message 0 reaches nhandler after 1000 ms and runs searchUpdate, which is
                // responsible for closing loadingdialog on both success and failure.
                nhandler.sendEmptyMessageDelayed(0, 1000);
            }else {
                Toast(rl_clear,getString(R.string.net_error));
                DefineDialog.closeDialog(loadingdialog);
            }
        }
    }
    /**
     * Returns true below API 23 or when checkAndRequest reports the write permission as held.
     * Otherwise it shows a non-cancelable warning whose positive button opens the app settings
     * with request code 104, and it returns false at once without waiting for the user, so callers
     * treat false as a stop.
     */
    private boolean CheckPermission(){
        if(Build.VERSION.SDK_INT >= 23){
            //当前手机系统版本大于M6.0
            boolean hasWritePermission = FenlabexTool.checkAndRequest(getActivity(),getString(R.string.str_write_storage),100,104,
                    AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission){
                return true;
            }else {
                dialogShow = new DialogShow(getActivity());
                dialogShow.setTitle(App.getContext().getString(R.string.str_warming));
                dialogShow.setContent(String.format(getContext().getString(R.string.str_permission_warn_message),getString(R.string.str_write_storage)));
                dialogShow.setCancelable(false);
                dialogShow.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogShow.dismiss();
                    }
                });
                dialogShow.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FenlabexTool.skipAppSetting(getActivity(),104);
                        dialogShow.dismiss();
                    }
                });
                dialogShow.show();
            }
        }
        else{
            //小于
            return true;
        }
        // Reached only on API 23 and later after the warning dialog has been shown.
        return false;
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment. Only what 0 is acted on.
     */
    private Handler nhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    searchUpdate();
                    break;
            }
        }};
    /**
     * Filled by searchUpdate from content[0].data before checkUpdateInfo builds the dialog text;
     * it keeps its previous value if that parsing fails.
     */
    String update_tips = "";
    private void searchUpdate(){
        //重置 VmPolicy，不检测 file:// Uri 暴露
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // The body is expected to be a JSON array whose first element gives verCode, verName,
        // apkname and an orientation map. A localized string resource is the key into that map, so
        // the download url can differ by app language.
        HttpRequest.get("https://ota.example/AppOTA/PrinterTools.json", new BaseHttpRequestCallback() {
            @Override
            protected void onSuccess(Object o) {
                DefineDialog.closeDialog(loadingdialog);
                Gson gson = new Gson();
                // Relies on at least one element and a verCode that parses as an int.
                Update[] update = gson.fromJson(o.toString(),Update[].class);
                final Update updateInfo = update[0];
                int versionCode = Integer.valueOf(updateInfo.getVerCode());
                String versionName = updateInfo.getVerName();
                final String updateName = updateInfo.getApkname();
                final String url = (String) updateInfo.getOrientation().get(getString(R.string.update_version_orientation));
                try {
                    // Reparses the same body with org.json only to read the release note; errors
                    // are printed and do not stop the comparison.
                    JSONArray jsonArray = new JSONArray(o.toString()).getJSONObject(0).getJSONArray("content");
                    update_tips = jsonArray.getJSONObject(0).getString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a non-negative remote code continues. With a negative code the check ends
                // silently, with the loading dialog already closed.
                if (versionCode >= 0)
                    try {
                        checkUpdateInfo(versionCode,versionName,updateName,url);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // Logs the error code and message, closes the loading dialog and shows the
                // check-failed message.
                super.onFailure(errorCode, msg);
                LogUtil.e(TAG+"检查更新失败---》错误码"+errorCode+"\n信息"+msg);
                DefineDialog.closeDialog(loadingdialog);
                Toast(rl_clear,getString(R.string.str_check_fail));
            }
        });
    }
    private void checkUpdateInfo(final int versionCode, String versionName,final String updateName,final String url) throws PackageManager.NameNotFoundException {
        // For example, installed 12 and remote 13 opens the update dialog, while remote 12 or
        // lower shows the already-newest message.
        final int verCode = getPackageInfo().versionCode;
        LogUtil.e(TAG+"\t当前版本号"+verCode+"\n远程升级版本号"+versionCode+"\n新版本名字"+updateName);
        if (verCode < versionCode) {
            final DialogShow updatedialog = new DialogShow(getContext());
            updatedialog.setTitle(App.getContext().getString(R.string.str_find_new_version));
            updatedialog.setContent(update_tips+"\nV"+versionName);
            updatedialog.setOnPositiveText(App.getContext().getString(R.string.str_update_now));
            updatedialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatedialog.dismiss();
                    // Two candidate paths are checked in order: the path built only from the
                    // DIRECTORY_DOWNLOADS name, then the Downloads folder under external storage.
                    File file = new File(Environment.DIRECTORY_DOWNLOADS,updateName);
                    File sdfile = new File(new File(Environment.getExternalStorageDirectory().getPath(),Environment.DIRECTORY_DOWNLOADS),updateName);
                    // A file at the first path is installed with no version comparison, unlike the
                    // second path.
                    if (file.exists()){
                        if (checkAndroidVersion()) {
                            installApk(file.getPath());
                        } else {
                            pendingApkPath = file.getPath();
                            requestApkPermission();
                        }
                    }else if (sdfile.exists()){
                        // The external-storage copy is reused only when its own versionCode equals
                        // the remote code. A leftover APK at 12 while the remote is 13 leads to a
                        // new download.
                        if (isUseLocalUpdate(sdfile,versionCode)) {
                            if (checkAndroidVersion()) {
                                installApk(sdfile.getPath());
                            } else {
                                pendingApkPath = sdfile.getPath();
                                requestApkPermission();
                            }
                        }else {
                            // The download runs off the UI thread, and its result reaches mHandler
                            // as message 135.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpUtils.downloadByOkHttp(App.getContext(), mHandler,updateName, url);
                                }
                            }).start();
                        }
                    }else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.downloadByOkHttp(App.getContext(), mHandler,updateName, url);
                            }
                        }).start();
                    }
                }
            });
            updatedialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatedialog.dismiss();
                }
            });
            updatedialog.show();
        }else {
            Toast(rl_clear,getString(R.string.str_already_newest_version));
        }
    }
    /**
     * Returns true only when the archive can be parsed and its versionCode equals updateVerCode
     * exactly. An unreadable archive or any other version gives false.
     */
    private boolean isUseLocalUpdate(File file,int updateVerCode) {
        String apkPath = file.getPath();
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            int apkVerCode = pkgInfo.versionCode;
            if (updateVerCode == apkVerCode) {
                return true;
            }
        }
        return false;
    }
    //处理权限问题
    private void requestApkPermission() {
        // Opens this app's page for installing unknown apps. The answer comes back to
        // onActivityResult under INSTALL_PACKAGES_REQUEST_CODE.
        Uri packageURI = Uri.parse("package:"+App.getContext().getPackageName());
        Intent uninstallIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(uninstallIntent, INSTALL_PACKAGES_REQUEST_CODE);
    }
    //判断Android版本
    private boolean checkAndroidVersion() {
        // From O on, the user must grant install permission to this app; earlier versions always
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getActivity().getPackageManager().canRequestPackageInstalls();
            return canInstall;
        }
        return true;
    }

    private void installApk(String path) {
        // Refuses the install with the check-failed message unless hasSameSignature accepts the
        // archive. Every install path, including the retry in onActivityResult, goes through this
        // check.
        if (!hasSameSignature(path)) {
            Toast(rl_clear,getString(R.string.str_check_fail));
            return;
        }
        // Passes the file Uri with the APK MIME type to the installer. NEW_TASK starts it in its
        // own task, and NO_HISTORY keeps it off the back stack.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * True only when the archive's package name equals this app's and its signer set equals the
     * installed one. The comparison uses sets, so order and duplicate entries do not matter;
     * missing signatures, a failed parse or any exception give false.
     */
    private boolean hasSameSignature(String path) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flags 0 are enough because only versionCode is read, in checkUpdateInfo.
     */
    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo pi = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        return pi;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. A grant dismisses the warning shown by
        // CheckPermission, and a denial shows the no-write-permission message.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialogShow.dismiss();
                } else {
                    Toast(rl_clear,App.getContext().getString(R.string.no_write_permission));
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_connect_print:
                showConnectPrintDialog();
                break;
            case R.id.rl_not_check:
                // Request code 1 is what onActivityResult reads to update the command label and
                // store the choice.
                Intent intent = new Intent(getContext(),CheckBoxDialogShow.class);
                startActivityForResult(intent,1);
                break;
            case R.id.rl_set_bluetooth:
                Intent setbluetooth = new Intent(getContext(),AirpatchActivity.class);
                startActivity(setbluetooth);
                break;
            case R.id.rl_set_wifi:
                Intent setwifi = new Intent(getContext(),WifiList.class);
                startActivity(setwifi);
                break;
            case R.id.rl_set_bluetooth_wifi:
                Intent set_bluetooth_wifi = new Intent(getContext(),WifiActivity.class);
                startActivity(set_bluetooth_wifi);
                break;
            case R.id.rl_set_customer_play:
                Intent setcustomplay = new Intent(getContext(),SetCustomerPlay.class);
                startActivity(setcustomplay);
                break;
            case R.id.rl_fw:
                Intent firmwareIntent = new Intent(getContext(), PrinterFirmwareActivity.class);
                startActivity(firmwareIntent);
                break;
            case R.id.rl_about:
                Intent about = new Intent(getContext(),AboutActivity.class);
                startActivity(about);
                break;
            case R.id.rl_update:
                Update();
                break;
            case R.id.rl_clear:
                // Clearing needs the storage permission; afterwards the size is measured again so
                // the label shows what remains.
                if (CheckPermission()) {
                    try {
                        CleanDataUtils.clearAllCache(getContext());
                        String size = CleanDataUtils.getTotalCacheSize(getContext());
                        tv_cache.setText(size);
                    }catch (Exception e){
                        Toast(rl_clear,getString(R.string.fail_clear_cache));
                    }
                }
                break;
        }
    }
    /**
     * On Lollipop and later this shows a Snackbar anchored to v, otherwise a platform Toast. Every
     * call here passes rl_clear.
     */
    public void Toast(View v, String message){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Snackbar.make(v,message,Snackbar.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the resultCode test, so the retry depends only on whether the grant now
        // holds, not on the code the settings screen returns.
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE && pendingApkPath != null && checkAndroidVersion()) {
            installApk(pendingApkPath);
        }
        if (resultCode == FragmentActivity.RESULT_OK){
            switch (requestCode){
                case 1:
                    // A missing extra reads as 0 and shows the check text.
                    int command = data.getIntExtra("defaultCommand",0);
                    switch (command) {
                        case 0:
                            tv_command.setText(App.getContext().getString(R.string.str_check));
                            break;
                        case 1:
                            tv_command.setText(App.getContext().getString(R.string.str_esc));
                            break;
                        case 2:
                            tv_command.setText(App.getContext().getString(R.string.str_label));
                            break;
                        case 3:
                            tv_command.setText(App.getContext().getString(R.string.str_cpcl));
                            break;
                        default:
                            tv_command.setText(App.getContext().getString(R.string.str_check));
                            break;
                    }
                    // The command is stored even when it is outside 0–3; initView then shows the
                    // check text for it on the next load.
                    sp.putInt(command,"defaultCommand");
                    break;
            }
        }
    }
}
