/*
 * Declares the typed view fields and the factory methods for the Bluetooth device list layout,
 * activity_blue_tooth_list. Every inflate and bind overload ends in a ViewDataBinding helper that
 * inflates or maps that layout and returns the concrete subclass. That subclass passes the views
 * it finds to the protected constructor. The view model is held in mViewmodel: the subclass's
 * setViewmodel writes it and getViewmodel reads it back.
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
import android.widget.Button;

import com.printer.printertools.activity.blue.BlueToothListModel;
import com.printer.printertools.widget.RefreshListView;

public abstract class ActivityBlueToothListBinding extends ViewDataBinding {
    @NonNull
    public final com.printer.printertools.widget.ActionBarView abvBlueTooth;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final RefreshListView lvBluetoothDevice;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    @NonNull
    public final com.printer.printertools.widget.SettingSwitchItem ssiBlueTooth;
    @Bindable
    protected BlueToothListModel mViewmodel;

    /**
     * The subclass passes views already cast, in this parameter order. _localFieldCount tells
     * ViewDataBinding how many observable fields the subclass will watch.
     */
    protected ActivityBlueToothListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.printer.printertools.widget.ActionBarView abvBlueTooth
        , Button btnSearch
        , RefreshListView lvBluetoothDevice
        , SwipeRefreshLayout srlRefresh
        , com.printer.printertools.widget.SettingSwitchItem ssiBlueTooth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvBlueTooth = abvBlueTooth;
        this.btnSearch = btnSearch;
        this.lvBluetoothDevice = lvBluetoothDevice;
        this.srlRefresh = srlRefresh;
        this.ssiBlueTooth = ssiBlueTooth;
    }
    /**
     * Abstract, so the concrete subclass decides whether storing the model also marks bindings
     * dirty.
     */
    public abstract void setViewmodel(@Nullable com.printer.printertools.activity.blue.BlueToothListModel Viewmodel);
    /**
     * Returns the last model stored, or null if none has been set.
     */
    @Nullable
    public com.printer.printertools.activity.blue.BlueToothListModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static ActivityBlueToothListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBlueToothListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBlueToothListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_blue_tooth_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBlueToothListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBlueToothListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attach, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ActivityBlueToothListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_blue_tooth_list, null, false, component);
    }
    public static ActivityBlueToothListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBlueToothListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an already inflated activity_blue_tooth_list
        // layout; the cast relies on the library returning this class for that layout id.
        return (ActivityBlueToothListBinding)bind(component, view, com.printer.printertools.R.layout.activity_blue_tooth_list);
    }
}
