/*
 * Declares the views of the activity_hf_devices layout, holding a ListView, a SwipeRefreshLayout,
 * a TextView and an action bar. It also provides inflate and bind entry points that route through
 * the ViewDataBinding helpers. A concrete subclass passes the four found views to the constructor
 * and supplies setViewmodel, which stores the HFDevicesModel that getViewmodel reads back.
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
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.hfwifinew.activity.HFDevicesModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityHfDevicesBinding extends ViewDataBinding {
    /**
     * Final fields set once in the constructor and declared in alphabetical order, which the
     * parameter order matches.
     */
    @NonNull
    public final ActionBarView abvWifi;
    @NonNull
    public final ListView lvHfDevice;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    @NonNull
    public final TextView tvInfo;
    /**
     * Null until the subclass's setViewmodel stores a model.
     */
    @Bindable
    protected HFDevicesModel mViewmodel;

    protected ActivityHfDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarView abvWifi
        , ListView lvHfDevice
        , SwipeRefreshLayout srlRefresh
        , TextView tvInfo
    ) {
        // The superclass receives the local field count before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.abvWifi = abvWifi;
        this.lvHfDevice = lvHfDevice;
        this.srlRefresh = srlRefresh;
        this.tvInfo = tvInfo;
    }

    public abstract void setViewmodel(@Nullable HFDevicesModel viewmodel);

    @Nullable
    public HFDevicesModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityHfDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component, then inflates through the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityHfDevicesBinding)ViewDataBinding.<ActivityHfDevicesBinding>inflateInternal(inflater, R.layout.activity_hf_devices, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHfDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the new tree is returned unattached.
        return (ActivityHfDevicesBinding)ViewDataBinding.<ActivityHfDevicesBinding>inflateInternal(inflater, R.layout.activity_hf_devices, null, false, component);
    }
    @NonNull
    public static ActivityHfDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHfDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the library returns the binding made for activity_hf_devices.
        return (ActivityHfDevicesBinding)bind(component, view, R.layout.activity_hf_devices);
    }
}
