/*
 * Gives activity code typed, non-null references to the views of the activity_hfwifi_setting
 * layout, plus a slot for an HFWifiSettingModel, so widgets are read through fields instead of
 * being looked up by id. The static inflate and bind factories pass
 * R.layout.activity_hfwifi_setting to the data binding library. The concrete subclass
 * ActivityHfwifiSettingBindingImpl casts each mapped view and hands it to the protected
 * constructor, which fills every final field once. The model is stored by the subclass's
 * setViewmodel and read back with getViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.printer.printertools.R;
import com.printer.printertools.activity.HFWifiSettingModel;

/**
 * Every view field is final and assigned only in the constructor, so a binding's view references
 * never change for its whole life.
 */
public abstract class ActivityHfwifiSettingBinding extends android.databinding.ViewDataBinding {
    /**
     * Root LinearLayout of the screen. The subclass fills it from slot 0 of its mapped view array,
     * the same view it treats as the root and clears the tag on.
     */
    @NonNull
    public final android.widget.LinearLayout activityMain;
    @NonNull
    public final android.widget.Button btnSetting;
    @NonNull
    public final android.widget.Button btnSettingBaud;
    @NonNull
    public final android.widget.Button btnSettingPort;
    /**
     * The ed* EditTexts cover the port and the ap and sta settings. The binding only exposes them
     * and never reads, writes or validates their text.
     */
    @NonNull
    public final android.widget.EditText edApGateway;
    @NonNull
    public final android.widget.EditText edApIp;
    @NonNull
    public final android.widget.EditText edApPwd;
    @NonNull
    public final android.widget.EditText edApSsid;
    @NonNull
    public final android.widget.EditText edPort;
    @NonNull
    public final android.widget.EditText edStaDns;
    @NonNull
    public final android.widget.EditText edStaGateway;
    @NonNull
    public final android.widget.EditText edStaIp;
    @NonNull
    public final android.widget.EditText edStaMask;
    @NonNull
    public final android.widget.EditText edStaPwd;
    @NonNull
    public final android.widget.EditText edStaSsid;
    @NonNull
    public final android.widget.ImageView ivWifiBack;
    /**
     * The llAp, llBaud, llDhcp and llSta groups are plain containers. Nothing in the binding shows
     * or hides them, because executeBindings in the subclass touches no view.
     */
    @NonNull
    public final android.widget.LinearLayout llAp;
    @NonNull
    public final android.widget.LinearLayout llBaud;
    @NonNull
    public final android.widget.LinearLayout llDhcp;
    @NonNull
    public final android.widget.LinearLayout llSta;
    @NonNull
    public final android.widget.RadioButton rbAp;
    @NonNull
    public final android.widget.RadioButton rbApSta;
    @NonNull
    public final android.widget.RadioGroup rgWifi;
    @NonNull
    public final android.widget.Spinner spBaudrate;
    @NonNull
    public final android.widget.Switch swDHCP;
    @NonNull
    public final android.widget.TextView tvId;
    @NonNull
    public final android.widget.TextView tvIp;
    @NonNull
    public final android.widget.TextView tvReset;
    /**
     * Stays null until setViewmodel is called. The subclass only assigns it, without setting a
     * dirty bit or requesting a rebind, so replacing it changes nothing on screen by itself.
     */
    @Bindable
    protected HFWifiSettingModel mViewmodel;

    /**
     * Stores each argument unchanged in the matching final field, in parameter order.
     * _localFieldCount goes to the base class, and the subclass passes 0 because it watches no
     * observable fields.
     */
    protected ActivityHfwifiSettingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout activityMain
        , android.widget.Button btnSetting
        , android.widget.Button btnSettingBaud
        , android.widget.Button btnSettingPort
        , android.widget.EditText edApGateway
        , android.widget.EditText edApIp
        , android.widget.EditText edApPwd
        , android.widget.EditText edApSsid
        , android.widget.EditText edPort
        , android.widget.EditText edStaDns
        , android.widget.EditText edStaGateway
        , android.widget.EditText edStaIp
        , android.widget.EditText edStaMask
        , android.widget.EditText edStaPwd
        , android.widget.EditText edStaSsid
        , android.widget.ImageView ivWifiBack
        , android.widget.LinearLayout llAp
        , android.widget.LinearLayout llBaud
        , android.widget.LinearLayout llDhcp
        , android.widget.LinearLayout llSta
        , android.widget.RadioButton rbAp
        , android.widget.RadioButton rbApSta
        , android.widget.RadioGroup rgWifi
        , android.widget.Spinner spBaudrate
        , android.widget.Switch swDHCP
        , android.widget.TextView tvId
        , android.widget.TextView tvIp
        , android.widget.TextView tvReset
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMain = activityMain;
        this.btnSetting = btnSetting;
        this.btnSettingBaud = btnSettingBaud;
        this.btnSettingPort = btnSettingPort;
        this.edApGateway = edApGateway;
        this.edApIp = edApIp;
        this.edApPwd = edApPwd;
        this.edApSsid = edApSsid;
        this.edPort = edPort;
        this.edStaDns = edStaDns;
        this.edStaGateway = edStaGateway;
        this.edStaIp = edStaIp;
        this.edStaMask = edStaMask;
        this.edStaPwd = edStaPwd;
        this.edStaSsid = edStaSsid;
        this.ivWifiBack = ivWifiBack;
        this.llAp = llAp;
        this.llBaud = llBaud;
        this.llDhcp = llDhcp;
        this.llSta = llSta;
        this.rbAp = rbAp;
        this.rbApSta = rbApSta;
        this.rgWifi = rgWifi;
        this.spBaudrate = spBaudrate;
        this.swDHCP = swDHCP;
        this.tvId = tvId;
        this.tvIp = tvIp;
        this.tvReset = tvReset;
    }
    /**
     * The subclass's version only stores the reference.
     */
    public abstract void setViewmodel(@Nullable HFWifiSettingModel viewmodel);
    @Nullable
    public HFWifiSettingModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static ActivityHfwifiSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfwifiSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityHfwifiSettingBinding)android.databinding.ViewDataBinding.<ActivityHfwifiSettingBinding>inflateInternal(inflater, R.layout.activity_hfwifi_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHfwifiSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfwifiSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityHfwifiSettingBinding)android.databinding.ViewDataBinding.<ActivityHfwifiSettingBinding>inflateInternal(inflater, R.layout.activity_hfwifi_setting, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityHfwifiSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfwifiSettingBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ActivityHfwifiSettingBinding)bind(bindingComponent, view, R.layout.activity_hfwifi_setting);
    }
}
