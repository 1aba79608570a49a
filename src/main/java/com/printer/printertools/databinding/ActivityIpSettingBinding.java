/*
 * Gives typed, non-null references to the views of the activity_ip_setting layout, including the
 * project's ActionBarView and RefreshListView, plus a slot for an IpSettingModel. The static
 * inflate and bind factories pass R.layout.activity_ip_setting to the data binding library.
 * ActivityIpSettingBindingImpl fills the final fields through the protected constructor. The model
 * is assigned only through the subclass's setViewmodel and read with getViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.printer.printertools.R;
import com.printer.printertools.udpsetting.IpSettingModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.RefreshListView;

/**
 * All view fields are final and set once in the constructor. The root LinearLayout is not exposed
 * here; the subclass keeps it in a private field.
 */
public abstract class ActivityIpSettingBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final ActionBarView abvIp;
    @NonNull
    public final android.widget.Button btnConnect;
    @NonNull
    public final android.widget.Button btnSelftest;
    @NonNull
    public final android.widget.Button btnSetting;
    @NonNull
    public final android.widget.EditText etIp;
    @NonNull
    public final android.widget.EditText etNewIp;
    @NonNull
    public final android.widget.LinearLayout llPing;
    @NonNull
    public final android.widget.LinearLayout llSameNet;
    @NonNull
    public final android.widget.TextView loadTips;
    /**
     * The subclass casts the view found for R.id.lv_udp_device to RefreshListView, so construction
     * throws ClassCastException if the layout uses another class there.
     */
    @NonNull
    public final RefreshListView lvUdpDevice;
    @NonNull
    public final android.widget.ProgressBar pbLoad;
    /**
     * The binding casts this view and stores it, but sets no listener on it or on any other field.
     */
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout srlRefresh;
    @NonNull
    public final android.widget.TextView tvConnInfo;
    @NonNull
    public final android.widget.TextView tvConnWifi;
    @NonNull
    public final android.widget.TextView tvErrorTips;
    @NonNull
    public final android.widget.TextView tvUdpList;
    /**
     * Stays null until setViewmodel runs. The subclass stores it without requesting a rebind.
     */
    @Bindable
    protected IpSettingModel mViewmodel;

    /**
     * Stores each argument in its field in parameter order. The subclass passes 0 for
     * _localFieldCount.
     */
    protected ActivityIpSettingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , ActionBarView abvIp
        , android.widget.Button btnConnect
        , android.widget.Button btnSelftest
        , android.widget.Button btnSetting
        , android.widget.EditText etIp
        , android.widget.EditText etNewIp
        , android.widget.LinearLayout llPing
        , android.widget.LinearLayout llSameNet
        , android.widget.TextView loadTips
        , RefreshListView lvUdpDevice
        , android.widget.ProgressBar pbLoad
        , android.support.v4.widget.SwipeRefreshLayout srlRefresh
        , android.widget.TextView tvConnInfo
        , android.widget.TextView tvConnWifi
        , android.widget.TextView tvErrorTips
        , android.widget.TextView tvUdpList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvIp = abvIp;
        this.btnConnect = btnConnect;
        this.btnSelftest = btnSelftest;
        this.btnSetting = btnSetting;
        this.etIp = etIp;
        this.etNewIp = etNewIp;
        this.llPing = llPing;
        this.llSameNet = llSameNet;
        this.loadTips = loadTips;
        this.lvUdpDevice = lvUdpDevice;
        this.pbLoad = pbLoad;
        this.srlRefresh = srlRefresh;
        this.tvConnInfo = tvConnInfo;
        this.tvConnWifi = tvConnWifi;
        this.tvErrorTips = tvErrorTips;
        this.tvUdpList = tvUdpList;
    }
    /**
     * The subclass's version only stores the reference.
     */
    public abstract void setViewmodel(@Nullable IpSettingModel viewmodel);
    @Nullable
    public IpSettingModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static ActivityIpSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIpSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityIpSettingBinding)android.databinding.ViewDataBinding.<ActivityIpSettingBinding>inflateInternal(inflater, R.layout.activity_ip_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIpSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIpSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityIpSettingBinding)android.databinding.ViewDataBinding.<ActivityIpSettingBinding>inflateInternal(inflater, R.layout.activity_ip_setting, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIpSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIpSettingBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ActivityIpSettingBinding)bind(bindingComponent, view, R.layout.activity_ip_setting);
    }
}
