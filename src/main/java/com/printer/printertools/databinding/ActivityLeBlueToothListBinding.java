/*
 * Exposes the four views of the activity_le_blue_tooth_list layout (an ActionBarView, a Button, a
 * RefreshListView and a SwipeRefreshLayout) as typed final fields, plus a BleBlueToothListModel
 * slot. The inflate and bind factories resolve an instance through the data binding library using
 * R.layout.activity_le_blue_tooth_list. ActivityLeBlueToothListBindingImpl supplies the views and
 * setViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BleBlueToothListModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.RefreshListView;

/**
 * Fields are final and set once in the constructor; the root layout is kept privately by the
 * subclass.
 */
public abstract class ActivityLeBlueToothListBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final ActionBarView abvBlueTooth;
    @NonNull
    public final android.widget.Button btnSearch;
    @NonNull
    public final RefreshListView lvBluetoothDevice;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout srlRefresh;
    /**
     * Null until setViewmodel runs, and stored without a rebind.
     */
    @Bindable
    protected BleBlueToothListModel mViewmodel;

    /**
     * Stores the four views in parameter order; the subclass passes 0 for _localFieldCount.
     */
    protected ActivityLeBlueToothListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , ActionBarView abvBlueTooth
        , android.widget.Button btnSearch
        , RefreshListView lvBluetoothDevice
        , android.support.v4.widget.SwipeRefreshLayout srlRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvBlueTooth = abvBlueTooth;
        this.btnSearch = btnSearch;
        this.lvBluetoothDevice = lvBluetoothDevice;
        this.srlRefresh = srlRefresh;
    }
    /**
     * The subclass's version only stores the reference.
     */
    public abstract void setViewmodel(@Nullable BleBlueToothListModel viewmodel);
    @Nullable
    public BleBlueToothListModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static ActivityLeBlueToothListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLeBlueToothListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityLeBlueToothListBinding)android.databinding.ViewDataBinding.<ActivityLeBlueToothListBinding>inflateInternal(inflater, R.layout.activity_le_blue_tooth_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLeBlueToothListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLeBlueToothListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityLeBlueToothListBinding)android.databinding.ViewDataBinding.<ActivityLeBlueToothListBinding>inflateInternal(inflater, R.layout.activity_le_blue_tooth_list, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityLeBlueToothListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLeBlueToothListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ActivityLeBlueToothListBinding)bind(bindingComponent, view, R.layout.activity_le_blue_tooth_list);
    }
}
