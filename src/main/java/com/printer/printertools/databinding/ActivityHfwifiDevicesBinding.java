/*
 * Declares the binding type for the activity_hfwifi_devices layout. It exposes an ActionBarView, a
 * ListView and a SwipeRefreshLayout as public final fields set once by the protected constructor.
 * It also holds a bindable HFWifiDevicesModel that a concrete subclass sets through setViewmodel.
 * Static inflate and bind factories create instances through ViewDataBinding with this layout id
 * and cast the result to this type.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.printer.printertools.activity.HFWifiDevicesModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityHfwifiDevicesBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarView abvWifi;
    @NonNull
    public final ListView lvHfDevice;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    /**
     * Null until the subclass's setViewmodel runs; getViewmodel returns it unchanged.
     */
    @Bindable
    protected HFWifiDevicesModel mViewmodel;

    /**
     * Argument order here, action bar then list then refresh layout, must match the subclass call,
     * which reads them from slots 1, 3 and 2.
     */
    protected ActivityHfwifiDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarView abvWifi
        , ListView lvHfDevice
        , SwipeRefreshLayout srlRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvWifi = abvWifi;
        this.lvHfDevice = lvHfDevice;
        this.srlRefresh = srlRefresh;
    }

    /**
     * HFWifiDevicesModel comes from a different package than the model used by the other
     * device-list binding.
     */
    public abstract void setViewmodel(@Nullable HFWifiDevicesModel viewmodel);
    @Nullable
    public HFWifiDevicesModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityHfwifiDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfwifiDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates activity_hfwifi_devices into root, attaching only when attachToRoot is true.
        return ViewDataBinding.<ActivityHfwifiDevicesBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_hfwifi_devices, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHfwifiDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfwifiDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached: null root and no attach.
        return ViewDataBinding.<ActivityHfwifiDevicesBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_hfwifi_devices, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityHfwifiDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHfwifiDevicesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast fails when the view's layout produces a different binding class.
        return (ActivityHfwifiDevicesBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_hfwifi_devices);
    }
}
