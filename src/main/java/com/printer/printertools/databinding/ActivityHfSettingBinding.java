/*
 * Holds typed references to the 38 views of the activity_hf_setting layout plus a bindable
 * HFSettingModel. The views arrive once through the protected constructor. A concrete subclass
 * supplies those view instances and implements setViewmodel. Callers get an instance from the
 * static inflate or bind factories. Each factory goes through ViewDataBinding with the same layout
 * id and casts the result to this type, so the layout and this class must correspond.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.printer.printertools.hfwifinew.activity.HFSettingModel;

public abstract class ActivityHfSettingBinding extends ViewDataBinding {
    /**
     * Root LinearLayout of the layout; the subclass passes bindings slot 0 here rather than a view
     * found by id.
     */
    @NonNull
    public final LinearLayout activityMain;
    @NonNull
    public final Button btnSetting;
    @NonNull
    public final EditText edApIp;
    @NonNull
    public final EditText edApMask;
    @NonNull
    public final EditText edApPwd;
    @NonNull
    public final EditText edApSsid;
    @NonNull
    public final EditText edStaDns;
    @NonNull
    public final EditText edStaGateway;
    @NonNull
    public final EditText edStaIp;
    @NonNull
    public final EditText edStaMask;
    @NonNull
    public final EditText edStaPwd;
    /**
     * Unlike the other input fields this is an AutoCompleteTextView, so code that treats it as a
     * plain EditText still works, but suggestion features need this type.
     */
    @NonNull
    public final AutoCompleteTextView edStaSsid;
    @NonNull
    public final ImageView ivWifiBack;
    @NonNull
    public final LinearLayout llAp;
    @NonNull
    public final LinearLayout llDhcp;
    @NonNull
    public final LinearLayout llSta;
    @NonNull
    public final RadioButton rbAp;
    @NonNull
    public final RadioButton rbApSta;
    @NonNull
    public final RadioButton rbSta;
    @NonNull
    public final RadioGroup rgWifi;
    /**
     * A Switch rather than a CheckBox; its checked state is read and written through
     * CompoundButton methods.
     */
    @NonNull
    public final Switch swDHCP;
    @NonNull
    public final TextView tvApInfo;
    @NonNull
    public final TextView tvApIpResult;
    @NonNull
    public final TextView tvApMaskResult;
    @NonNull
    public final TextView tvApPwdResult;
    @NonNull
    public final TextView tvApSsidResult;
    @NonNull
    public final TextView tvModelInfo;
    @NonNull
    public final TextView tvRecon;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final TextView tvStaDhcpResult;
    @NonNull
    public final TextView tvStaDnsResult;
    @NonNull
    public final TextView tvStaGatewayResult;
    @NonNull
    public final TextView tvStaInfo;
    @NonNull
    public final TextView tvStaIpResult;
    @NonNull
    public final TextView tvStaMaskResult;
    @NonNull
    public final TextView tvStaPwdResult;
    @NonNull
    public final TextView tvStaSsidResult;
    @NonNull
    public final TextView tvWifiList;
    /**
     * Written only through the subclass's setViewmodel; it stays null until one is set, and
     * getViewmodel returns it unchanged.
     */
    @Bindable
    protected HFSettingModel mViewmodel;

    /**
     * Parameters come in alphabetical field order, which differs from the subclass's slot order.
     * Each argument must match the field of the same name. Many share a type (edApIp and edApMask
     * are both EditText), so a misordered call still compiles but swaps views.
     */
    protected ActivityHfSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityMain
        , Button btnSetting
        , EditText edApIp
        , EditText edApMask
        , EditText edApPwd
        , EditText edApSsid
        , EditText edStaDns
        , EditText edStaGateway
        , EditText edStaIp
        , EditText edStaMask
        , EditText edStaPwd
        , AutoCompleteTextView edStaSsid
        , ImageView ivWifiBack
        , LinearLayout llAp
        , LinearLayout llDhcp
        , LinearLayout llSta
        , RadioButton rbAp
        , RadioButton rbApSta
        , RadioButton rbSta
        , RadioGroup rgWifi
        , Switch swDHCP
        , TextView tvApInfo
        , TextView tvApIpResult
        , TextView tvApMaskResult
        , TextView tvApPwdResult
        , TextView tvApSsidResult
        , TextView tvModelInfo
        , TextView tvRecon
        , TextView tvReset
        , TextView tvStaDhcpResult
        , TextView tvStaDnsResult
        , TextView tvStaGatewayResult
        , TextView tvStaInfo
        , TextView tvStaIpResult
        , TextView tvStaMaskResult
        , TextView tvStaPwdResult
        , TextView tvStaSsidResult
        , TextView tvWifiList
    ) {
        // _localFieldCount is how many observable fields the library tracks for this binding; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMain = activityMain;
        this.btnSetting = btnSetting;
        this.edApIp = edApIp;
        this.edApMask = edApMask;
        this.edApPwd = edApPwd;
        this.edApSsid = edApSsid;
        this.edStaDns = edStaDns;
        this.edStaGateway = edStaGateway;
        this.edStaIp = edStaIp;
        this.edStaMask = edStaMask;
        this.edStaPwd = edStaPwd;
        this.edStaSsid = edStaSsid;
        this.ivWifiBack = ivWifiBack;
        this.llAp = llAp;
        this.llDhcp = llDhcp;
        this.llSta = llSta;
        this.rbAp = rbAp;
        this.rbApSta = rbApSta;
        this.rbSta = rbSta;
        this.rgWifi = rgWifi;
        this.swDHCP = swDHCP;
        this.tvApInfo = tvApInfo;
        this.tvApIpResult = tvApIpResult;
        this.tvApMaskResult = tvApMaskResult;
        this.tvApPwdResult = tvApPwdResult;
        this.tvApSsidResult = tvApSsidResult;
        this.tvModelInfo = tvModelInfo;
        this.tvRecon = tvRecon;
        this.tvReset = tvReset;
        this.tvStaDhcpResult = tvStaDhcpResult;
        this.tvStaDnsResult = tvStaDnsResult;
        this.tvStaGatewayResult = tvStaGatewayResult;
        this.tvStaInfo = tvStaInfo;
        this.tvStaIpResult = tvStaIpResult;
        this.tvStaMaskResult = tvStaMaskResult;
        this.tvStaPwdResult = tvStaPwdResult;
        this.tvStaSsidResult = tvStaSsidResult;
        this.tvWifiList = tvWifiList;
    }

    /**
     * Abstract so the concrete binding controls how a new model is stored and whether a rebind
     * follows.
     */
    public abstract void setViewmodel(@Nullable HFSettingModel viewmodel);
    /**
     * May return null when no model has been set.
     */
    @Nullable
    public HFSettingModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityHfSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which can be null
        // if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates activity_hf_setting into root, attaching only when attachToRoot
        // is true. It then returns the binding object the library creates for that layout.
        return ViewDataBinding.<ActivityHfSettingBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_hf_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHfSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form below is used, so the layout is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null root with false means the XML root's layout params are not resolved against
        // any container.
        return ViewDataBinding.<ActivityHfSettingBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_hf_setting, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityHfSettingBinding bind(@NonNull View view) {
        // For a view already inflated from activity_hf_setting; uses the default component like
        // the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHfSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast fails if the view was inflated from a layout whose binding is another class.
        return (ActivityHfSettingBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_hf_setting);
    }
}
