/*
 * Hosts three fragments in a ViewPager that is kept in step with a three-button RadioGroup tab
 * bar, and runs an in-app update flow. A tab tap moves the pager through onCheckedChanged, and a
 * page change checks the matching button and restyles the labels through onPageSelected, using the
 * same index order in both directions. The update flow fetches a JSON description from a server,
 * compares its version code with the installed one and offers a dialog. It then reuses a matching
 * APK in the Downloads folder or downloads one on a worker thread that reports back through
 * mHandler. An APK is installed only after the install permission check and after its package name
 * and signatures match this app's. Touches are also relayed to registered MyTouchListener objects,
 * and two back presses within two seconds end the process.
 */
package com.fenlabex.printertools.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.google.gson.Gson;
import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.adapter.FragmentAdapter;
import com.fenlabex.printertools.fragment.HomeFragment;
import com.fenlabex.printertools.fragment.PrinterSettingFragment;
import com.fenlabex.printertools.fragment.SetFragment;
import com.fenlabex.printertools.update.HttpUtils;
import com.fenlabex.printertools.update.Update;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.Display;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnLongClickListener {

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Request code passed to checkAndRequest and matched again in onRequestPermissionsResult.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    /**
     * Request code for the per-app unknown-sources settings screen opened by requestApkPermission.
     */
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 109;

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private RadioButton rb_home, rb_set, rb_printer_setting;
    private FragmentManager fragmentManager;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    /**
     * List order fixes the page indexes used in onCheckedChanged and onPageSelected: 0 printer
     * settings, 1 home, 2 set.
     */
    List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Created in CheckPermission only when the permission is missing, and dismissed in
     * onRequestPermissionsResult once it is granted.
     */
    DialogShow dialogShow;

    /**
     * Built during activity construction on the main thread, so it binds to the main looper and
     * its callback runs on the UI thread even when the download thread posts to it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 135:// 下载完成
                    if (checkAndroidVersion()) {
                        // msg.obj must carry the APK path as a String.
                        installApk((String) msg.obj);
                    } else {
                        requestApkPermission();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Filled in searchUpdate as numbered lines, for example "1:first\n2:second\n", and placed
     * above the version name in the update dialog.
     */
    String update_tips = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InitView();
        // Must run after InitView, because it sets icons on the rb_* fields that InitView assigns.
        changeImageSize();
    }

    private void InitView() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGrop);
        viewPager = (ViewPager) findViewById(R.id.view);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_set = (RadioButton) findViewById(R.id.rb_set);
        rb_printer_setting = (RadioButton) findViewById(R.id.rb_print_setting);
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        list.add(new PrinterSettingFragment());
        list.add(new HomeFragment()); //默认标记主界面Tab
        list.add(new SetFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(fragmentManager,
                list);
        viewPager.setAdapter(fragmentAdapter);
        // Set before the page change listener is attached, so onPageSelected does not run for this
        // first page and the home label is styled by hand below.
        viewPager.setCurrentItem(1);
        radioGroup.check(R.id.rb_home);
        rb_home.setTextSize(12f);
        rb_home.setTypeface(rb_home.getTypeface(), Typeface.BOLD);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 检查更新服务器
     */
    private void Update() {
        // When the check returns false only the warning dialog is shown and no request is made.
        if (CheckPermission()) {
            searchUpdate();
        }
    }

    /**
     * 检测读写权限
     *
     * @return if regist value is true return true
     */
    private boolean CheckPermission() {
        boolean ret = true;
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= 23) {
            ret = FenlabexTool
                    .checkAndRequest(
                            MainActivity.this,
                            getString(R.string.str_write_storage),
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                            104,
                            "android:write_external_storage",
                            WRITE_EXTERNAL_STORAGE);
            // A false result brings up a dialog that cannot be cancelled: the positive button
            // opens the app's settings through skipAppSetting, and the negative button only closes
            // it.
            if (!ret) {
                dialogShow = new DialogShow(MainActivity.this);
                dialogShow.setTitle(App.getContext().getString(
                        R.string.str_warming));
                dialogShow.setContent(String
                        .format(App.getContext().getString(
                                R.string.str_permission_warn_message),
                                getString(R.string.str_write_storage)));
                dialogShow.setCancelable(false);
                dialogShow.setOnNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogShow.dismiss();
                    }
                });
                dialogShow.setOnPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FenlabexTool.skipAppSetting(MainActivity.this,
                                104);
                        dialogShow.dismiss();
                    }
                });
                dialogShow.show();
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * 更新服务器
     */
    private void searchUpdate() {
        /**
         * 规避android N 对于私有目录的访问限制
         */
        if (Build.VERSION.SDK_INT >= 21) {
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
            localBuilder.detectFileUriExposure();
        }
        HttpRequest.get("https://update.example/AppOTA/PrinterTools.json", new BaseHttpRequestCallback() {
            @Override
            protected void onSuccess(final Object t) {
                Gson gson = new Gson();
                // Only element 0 of the response array is used, so an empty array makes this index
                // throw inside the callback.
                final Update updateInfo = gson.fromJson(t.toString(), Update[].class)[0];
                // Integer.valueOf throws NumberFormatException when the version code text is not
                // numeric.
                final int versionCode = Integer.valueOf(updateInfo.getVerCode());
                final String versionName = updateInfo.getVerName();
                final String updateName = updateInfo.getApkname();
                // The download URL comes from the getOrientation() result, keyed by the
                // update_version_orientation string resource, so the resource value chooses which
                // entry is used.
                final String url = (String) updateInfo.getOrientation().get(getString(R.string.update_version_orientation));
                try {
                    //解析更新项目
                    JSONArray ja = new JSONArray(t.toString());
                    JSONObject jb = ja.getJSONObject(0);
                    JSONArray jsonArray = jb.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject gson1 = jsonArray.getJSONObject(i);
                        LogUtil.e("更新项目：" + gson1.getString("data"));
                        update_tips = update_tips + (i + 1) + ":" + gson1.getString("data") + "\n";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A negative remote version code skips the comparison entirely.
                if (versionCode >= 0) {
                    try {
                        System.out.println("???? url = " + url);
                        checkUpdateInfo(versionCode, versionName, updateName, url);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Log.e("=>", "onErrorResponse");
            }
        });
    }

    private void checkUpdateInfo(final int versionCode, final String versionName, final String updateName, final String url) throws PackageManager.NameNotFoundException {
        // 当前系统应用的版本号
        int verCode = getPackageInfo().versionCode;
        Log.e("Circle", "当前版本号" + verCode);
        Log.e("Circle", "远程升级版本号" + versionCode);
        Log.e("Circle", "新版本名字" + updateName);
        // Only a strictly greater remote code offers an update. For example, installed 5 and
        // remote 5 gives the already-newest toast, while remote 6 shows the dialog.
        if (verCode < versionCode) {
            final DialogShow updatedialog = new DialogShow(this);
            updatedialog.setTitle(App.getContext().getString(
                    R.string.str_find_new_version));
            updatedialog.setContent(update_tips
                    + "\nV" + versionName);
            updatedialog.setCanceledOnTouchOutside(false);
            updatedialog.setOnPositiveText(App.getContext().getString(
                    R.string.new_joy));
            updatedialog.setOnNegativeText(App.getContext().getString(
                    R.string.old_love));
            updatedialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatedialog.dismiss();
                    // This path is relative, so it resolves against the process working directory.
                    // If it exists, it is installed without the version check that applies to the
                    // external-storage file below.
                    File path = new File(
                            Environment.DIRECTORY_DOWNLOADS,
                            updateName);
                    // Absolute path: external storage root, then the Downloads folder, then the
                    // APK name.
                    File downloadfile = new File(
                            new File(Environment
                                    .getExternalStorageDirectory()
                                    .getPath(),
                                    Environment.DIRECTORY_DOWNLOADS),
                            updateName);
                    if (path.exists()) {
                        if (checkAndroidVersion()) {
                            installApk(path.getPath());
                        } else {
                            requestApkPermission();
                        }
                    } else if (downloadfile.exists()) {
                        // A file already in Downloads is reused only when its archive version
                        // matches the remote one; otherwise a fresh copy is downloaded.
                        if (isUseLocalUpdate(downloadfile, versionCode)) {
                            if (checkAndroidVersion()) {
                                installApk(downloadfile.getPath());
                            } else {
                                requestApkPermission();
                            }
                        } else {
                            // The download runs off the UI thread and gets mHandler so its result
                            // can reach the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpUtils.downloadByOkHttp(App.getContext(),
                                            mHandler, updateName, url);
                                }
                            }).start();
                        }
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.downloadByOkHttp(App.getContext(),
                                        mHandler, updateName, url);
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
        } else {
            FenlabexTool.Toast(App.getContext().getString(R.string.str_already_newest_version));
        }
    }

    /**
     * 本地安装包的版本号与远程版本号一致时才使用本地安装包
     */
    private boolean isUseLocalUpdate(File externalFile, int remoteUpdateFileVersionCode) {
        // Returns false when the archive cannot be read (null info) or its version differs. For
        // example, remote 7 and local file 6 gives false, which leads to a new download.
        boolean isUse = true;
        String path = externalFile.getPath();
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            int localUpdateFileVersionCode = info.versionCode;
            if (remoteUpdateFileVersionCode != localUpdateFileVersionCode) {
                isUse = false;
            }
        } else {
            isUse = false;
        }
        return isUse;
    }

    /**
     * 请求打开安装位置权限
     */
    private void requestApkPermission() {
        // The package: URI opens the "install unknown apps" screen for this app. That action
        // exists from API 26 on, and this method is only reached when checkAndroidVersion returned
        // false, which can only happen from API 26.
        Uri packageURI = Uri.parse("package:" + App.getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUEST_CODE);
    }

    /**
     * 判断安卓版本
     */
    private boolean checkAndroidVersion() {
        boolean b = true;
        // Before API 26 there is no per-app install permission, so installing is allowed to
        // proceed.
        if (Build.VERSION.SDK_INT >= 26) {
            b = getPackageManager().canRequestPackageInstalls();
        }
        return b;
    }

    /**
     * 安装应用的流程
     */
    private void installApk(String fileAbsolutePath) {
        // A mismatched or unreadable archive is logged and not installed.
        if (!isSignedAsThisApp(fileAbsolutePath)) {
            Log.e("Circle", "安装包签名与当前应用不一致: " + fileAbsolutePath);
            return;
        }
        Intent installintent = new Intent(android.content.Intent.ACTION_VIEW);
        File app = new File(fileAbsolutePath);
        installintent.setDataAndType(Uri.fromFile(app),
                "application/vnd.android.package-archive");
        installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY keeps the installer screen off the back stack once the user leaves it.
        installintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(installintent);
    }

    /**
     * 安装包的包名和签名必须与当前应用一致
     */
    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, has no signatures, or declares a different
        // package name than this app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            // Compares the signatures as sets, so order and duplicates do not matter: {A,B} equals
            // {B,A}, but {A} does not equal {A,B}.
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the archive is treated as not
            // matching.
            return false;
        }
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        // Flags 0 request only basic fields, which is enough for versionCode.
        PackageInfo pi = packageManager.getPackageInfo(getPackageName(), 0);
        return pi;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Only the first result is read, since the request asks for a single permission; a
                // grant closes the warning dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialogShow.dismiss();
                } else {
                    FenlabexTool.Toast(App.getContext().getString(R.string.no_write_permission));
                }
                break;

        }
    }

    private void changeImageSize() {
        //打印机设置 图片大小
        Drawable drawable = getResources().getDrawable(R.drawable.ic_printer_setting_bg);
        // setCompoundDrawables uses the drawable's bounds as given, so each icon is forced here to
        // a 25 dp square before it is attached above its label.
        drawable.setBounds(0, 0, Display.dip2px(this, 25), Display.dip2px(this, 25));
        rb_printer_setting.setCompoundDrawables(null, drawable, null, null);

        //主页 图片大小
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_home_bg);
        drawable1.setBounds(0, 0, Display.dip2px(this, 25), Display.dip2px(this, 25));
        rb_home.setCompoundDrawables(null, drawable1, null, null);

        //设置大小
        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_set_bg);
        drawable2.setBounds(0, 0, Display.dip2px(this, 25), Display.dip2px(this, 25));
        rb_set.setCompoundDrawables(null, drawable2, null, null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the recorded one only shows the toast and records
            // the time. For example, presses at 0 and 1500 ms exit, but presses at 0 and 2500 ms
            // show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // 此方法可以结束用户所有打开的Activity
                finish();
                // After finish, the whole process is ended, not just this activity.
                System.exit(0);
            }
            // Consuming the key keeps the default back handling from finishing the activity on the
            // first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Passing false jumps straight to the page without the scroll animation.
        switch (checkedId) {
            case R.id.rb_print_setting:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_home:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_set:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        //viewPager滑到哪了
        //滑到哪了，设置Tab加粗
        switch (i) {
            //如果选中了打印机设置这个Tab
            case 0:
                radioGroup.check(R.id.rb_print_setting);
                rb_home.setTextSize(10f);
                rb_home.setTypeface(rb_home.getTypeface(), Typeface.NORMAL);
                rb_printer_setting.setTextSize(12f);
                rb_printer_setting.setTypeface(rb_printer_setting.getTypeface(), Typeface.BOLD);
                rb_set.setTextSize(10f);
                rb_set.setTypeface(rb_set.getTypeface(), Typeface.NORMAL);
                break;
            case 1:
                radioGroup.check(R.id.rb_home);
                //字体设置为正常
                rb_printer_setting.setTextSize(10f);
                rb_printer_setting.setTypeface(rb_printer_setting.getTypeface(), Typeface.NORMAL);
                rb_home.setTextSize(12f);
                rb_home.setTypeface(rb_home.getTypeface(), Typeface.BOLD);
                rb_set.setTextSize(10f);
                rb_set.setTypeface(rb_set.getTypeface(), Typeface.NORMAL);
                break;
            case 2:
                radioGroup.check(R.id.rb_set);
                rb_home.setTextSize(10f);
                rb_home.setTypeface(rb_home.getTypeface(), Typeface.NORMAL);
                rb_set.setTextSize(12f);
                rb_set.setTypeface(rb_set.getTypeface(), Typeface.BOLD);
                rb_printer_setting.setTextSize(10f);
                rb_printer_setting.setTypeface(rb_printer_setting.getTypeface(), Typeface.NORMAL);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Only the home button opens ChatActivity; the event is reported as consumed for every
        // view.
        switch (v.getId()) {
            case R.id.rb_home:
                Intent intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Lets other objects see raw touch events that reach this activity.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each event before normal dispatch. Their handling cannot
        // stop that dispatch, since nothing is returned.
        for (MyTouchListener myTouchListener : myTouchListeners) {
            myTouchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Duplicates are allowed, and a listener added twice is called twice. Registering or
     * unregistering from inside onTouchEvent would make the for-each loop throw
     * ConcurrentModificationException.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the fragment manager once the activity is destroyed.
        if (fragmentManager != null) {
            fragmentManager = null;
        }
    }
}
