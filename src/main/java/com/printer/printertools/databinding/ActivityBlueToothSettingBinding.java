/*
 * Declares the typed view fields and the inflate and bind factories for the Bluetooth settings
 * layout, activity_blue_tooth_setting. A concrete subclass finds each view in the inflated layout
 * and passes it to the protected constructor. The constructor stores each view in a public final
 * field, so screen code reaches the widgets without lookups. Fields and constructor parameters
 * share one order, sorted by field name with case counted, which here also groups them by widget
 * type. The view model lives in mViewmodel: the subclass's setViewmodel writes it and getViewmodel
 * reads it back.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueToothSettingModel;

public abstract class ActivityBlueToothSettingBinding extends ViewDataBinding {
    @NonNull
    public final com.printer.printertools.widget.ActionBarView abvBlueToothSetting;
    /**
     * Nothing in this class attaches listeners to the Button fields, so click handling has to be
     * set up by the code that holds this binding.
     */
    @NonNull
    public final Button btnAllWrite;
    @NonNull
    public final Button btnLoadLastProfile;
    @NonNull
    public final Button btnLoadNewProfile;
    @NonNull
    public final Button btnSaveProfile;
    @NonNull
    public final Button btnScanBluetooth;
    @NonNull
    public final CheckBox cbSuffix;
    /**
     * No code in this class reads or writes the EditText contents; callers go through the widgets
     * directly.
     */
    @NonNull
    public final EditText etBLDeviceName;
    @NonNull
    public final EditText etDeviceName;
    @NonNull
    public final EditText etPairCode;
    /**
     * Each RelativeLayout field is a container view, so changing its visibility affects every
     * child inside it.
     */
    @NonNull
    public final RelativeLayout rlAutoConn;
    @NonNull
    public final RelativeLayout rlBLDeviceName;
    @NonNull
    public final RelativeLayout rlConnectMode;
    @NonNull
    public final RelativeLayout rlDeviceName;
    @NonNull
    public final RelativeLayout rlDeviceType;
    @NonNull
    public final RelativeLayout rlEasyPaire;
    @NonNull
    public final RelativeLayout rlMultiConnectMode;
    @NonNull
    public final RelativeLayout rlPairCode;
    @NonNull
    public final RelativeLayout rlReconnect;
    @NonNull
    public final RelativeLayout rlSPPAutoConn;
    @NonNull
    public final RelativeLayout rlSecurityConnectMethod;
    @NonNull
    public final RelativeLayout rlShortConnection;
    @NonNull
    public final RelativeLayout rlSpeedMode;
    @NonNull
    public final RelativeLayout rlVolume;
    @NonNull
    public final RelativeLayout rlWechat;
    @NonNull
    public final RelativeLayout rlWorkMode;
    /**
     * spAutoConn and spAutoconnect differ only in letter case and are separate Spinner fields,
     * each set from its own constructor parameter, so keep their order straight when passing
     * views.
     */
    @NonNull
    public final Spinner spAutoConn;
    @NonNull
    public final Spinner spAutoconnect;
    @NonNull
    public final Spinner spConnectMode;
    @NonNull
    public final Spinner spDeviceType;
    @NonNull
    public final Spinner spEasyPaire;
    @NonNull
    public final Spinner spMultiConnectMode;
    @NonNull
    public final Spinner spReconnect;
    @NonNull
    public final Spinner spSecurityConnectMethod;
    @NonNull
    public final Spinner spShortConnection;
    @NonNull
    public final Spinner spSpeedMode;
    @NonNull
    public final Spinner spVolume;
    @NonNull
    public final Spinner spWechat;
    @NonNull
    public final Spinner spWorkMode;
    /**
     * The TextView fields run from tvAutoConn to volume; volume lacks the tv prefix but is a
     * TextView like the rest and comes last under the name ordering.
     */
    @NonNull
    public final TextView tvAutoConn;
    @NonNull
    public final TextView tvBLDevicename;
    @NonNull
    public final TextView tvConnect;
    @NonNull
    public final TextView tvDeviceType;
    @NonNull
    public final TextView tvDevicename;
    @NonNull
    public final TextView tvEasyPaire;
    @NonNull
    public final TextView tvMultiConnect;
    @NonNull
    public final TextView tvPairCode;
    @NonNull
    public final TextView tvReconnect;
    @NonNull
    public final TextView tvSPPAutoConn;
    @NonNull
    public final TextView tvSecurityConnectMethod;
    @NonNull
    public final TextView tvShortConnection;
    @NonNull
    public final TextView tvSpeedMode;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final TextView tvWorkMode;
    @NonNull
    public final TextView volume;
    @Bindable
    protected BlueToothSettingModel mViewmodel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. Many
     * parameters share a widget type, so two same-typed views passed in swapped order compile and
     * run, yet each field ends up holding the other's widget.
     */
    protected ActivityBlueToothSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.printer.printertools.widget.ActionBarView abvBlueToothSetting
        , Button btnAllWrite
        , Button btnLoadLastProfile
        , Button btnLoadNewProfile
        , Button btnSaveProfile
        , Button btnScanBluetooth
        , CheckBox cbSuffix
        , EditText etBLDeviceName
        , EditText etDeviceName
        , EditText etPairCode
        , RelativeLayout rlAutoConn
        , RelativeLayout rlBLDeviceName
        , RelativeLayout rlConnectMode
        , RelativeLayout rlDeviceName
        , RelativeLayout rlDeviceType
        , RelativeLayout rlEasyPaire
        , RelativeLayout rlMultiConnectMode
        , RelativeLayout rlPairCode
        , RelativeLayout rlReconnect
        , RelativeLayout rlSPPAutoConn
        , RelativeLayout rlSecurityConnectMethod
        , RelativeLayout rlShortConnection
        , RelativeLayout rlSpeedMode
        , RelativeLayout rlVolume
        , RelativeLayout rlWechat
        , RelativeLayout rlWorkMode
        , Spinner spAutoConn
        , Spinner spAutoconnect
        , Spinner spConnectMode
        , Spinner spDeviceType
        , Spinner spEasyPaire
        , Spinner spMultiConnectMode
        , Spinner spReconnect
        , Spinner spSecurityConnectMethod
        , Spinner spShortConnection
        , Spinner spSpeedMode
        , Spinner spVolume
        , Spinner spWechat
        , Spinner spWorkMode
        , TextView tvAutoConn
        , TextView tvBLDevicename
        , TextView tvConnect
        , TextView tvDeviceType
        , TextView tvDevicename
        , TextView tvEasyPaire
        , TextView tvMultiConnect
        , TextView tvPairCode
        , TextView tvReconnect
        , TextView tvSPPAutoConn
        , TextView tvSecurityConnectMethod
        , TextView tvShortConnection
        , TextView tvSpeedMode
        , TextView tvVersion
        , TextView tvWechat
        , TextView tvWorkMode
        , TextView volume
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so after this point a binding always refers to the views it was
        // built with.
        this.abvBlueToothSetting = abvBlueToothSetting;
        this.btnAllWrite = btnAllWrite;
        this.btnLoadLastProfile = btnLoadLastProfile;
        this.btnLoadNewProfile = btnLoadNewProfile;
        this.btnSaveProfile = btnSaveProfile;
        this.btnScanBluetooth = btnScanBluetooth;
        this.cbSuffix = cbSuffix;
        this.etBLDeviceName = etBLDeviceName;
        this.etDeviceName = etDeviceName;
        this.etPairCode = etPairCode;
        this.rlAutoConn = rlAutoConn;
        this.rlBLDeviceName = rlBLDeviceName;
        this.rlConnectMode = rlConnectMode;
        this.rlDeviceName = rlDeviceName;
        this.rlDeviceType = rlDeviceType;
        this.rlEasyPaire = rlEasyPaire;
        this.rlMultiConnectMode = rlMultiConnectMode;
        this.rlPairCode = rlPairCode;
        this.rlReconnect = rlReconnect;
        this.rlSPPAutoConn = rlSPPAutoConn;
        this.rlSecurityConnectMethod = rlSecurityConnectMethod;
        this.rlShortConnection = rlShortConnection;
        this.rlSpeedMode = rlSpeedMode;
        this.rlVolume = rlVolume;
        this.rlWechat = rlWechat;
        this.rlWorkMode = rlWorkMode;
        this.spAutoConn = spAutoConn;
        this.spAutoconnect = spAutoconnect;
        this.spConnectMode = spConnectMode;
        this.spDeviceType = spDeviceType;
        this.spEasyPaire = spEasyPaire;
        this.spMultiConnectMode = spMultiConnectMode;
        this.spReconnect = spReconnect;
        this.spSecurityConnectMethod = spSecurityConnectMethod;
        this.spShortConnection = spShortConnection;
        this.spSpeedMode = spSpeedMode;
        this.spVolume = spVolume;
        this.spWechat = spWechat;
        this.spWorkMode = spWorkMode;
        this.tvAutoConn = tvAutoConn;
        this.tvBLDevicename = tvBLDevicename;
        this.tvConnect = tvConnect;
        this.tvDeviceType = tvDeviceType;
        this.tvDevicename = tvDevicename;
        this.tvEasyPaire = tvEasyPaire;
        this.tvMultiConnect = tvMultiConnect;
        this.tvPairCode = tvPairCode;
        this.tvReconnect = tvReconnect;
        this.tvSPPAutoConn = tvSPPAutoConn;
        this.tvSecurityConnectMethod = tvSecurityConnectMethod;
        this.tvShortConnection = tvShortConnection;
        this.tvSpeedMode = tvSpeedMode;
        this.tvVersion = tvVersion;
        this.tvWechat = tvWechat;
        this.tvWorkMode = tvWorkMode;
        this.volume = volume;
    }
    /**
     * Abstract, so the concrete subclass decides how storing the model interacts with its dirty
     * flags.
     */
    public abstract void setViewmodel(@Nullable BlueToothSettingModel Viewmodel);
    /**
     * Returns the last model stored by setViewmodel, or null if none has been set.
     */
    @Nullable
    public BlueToothSettingModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static ActivityBlueToothSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the component registered as the DataBindingUtil default, which is null when none
        // has been registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBlueToothSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to root; with false, root only
        // supplies layout parameters, and a null root supplies none.
        return ViewDataBinding.<ActivityBlueToothSettingBinding>inflateInternal(inflater, R.layout.activity_blue_tooth_setting, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBlueToothSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBlueToothSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must attach the returned
        // root view, for example through setContentView.
        return ViewDataBinding.<ActivityBlueToothSettingBinding>inflateInternal(inflater, R.layout.activity_blue_tooth_setting, null, false, component);
    }
    public static ActivityBlueToothSettingBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating a new one; the view is expected to be
        // the root of an activity_blue_tooth_setting layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBlueToothSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding class registered for this layout
        // id.
        return (ActivityBlueToothSettingBinding)bind(component, view, R.layout.activity_blue_tooth_setting);
    }
}
