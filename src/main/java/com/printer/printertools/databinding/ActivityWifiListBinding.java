/*
 * Declares typed view handles for the activity_wifi_list layout (the abvRoute bar, the search
 * button, the refreshable list and its SwipeRefreshLayout), with static inflate and bind methods
 * that produce them. Each overload without a component delegates to its deprecated counterpart
 * with DataBindingUtil.getDefaultComponent(). A subclass fills the fields in its constructor and
 * implements setViewmodel, while getViewmodel returns whatever was last stored.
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
import android.widget.Button;

import com.printer.printertools.hfwifinew.activity.RouteListModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.RefreshListView;

public abstract class ActivityWifiListBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewmodel stores a RouteListModel.
     */
    @Nullable
    @Bindable
    protected RouteListModel mViewmodel;

    public final ActionBarView abvRoute;
    public final Button btnSearch;
    public final RefreshListView lvRouteDevice;
    public final SwipeRefreshLayout srlRefresh;
    /**
     * Views arrive already cast, in the alphabetical order of the fields, and stay fixed for the
     * binding's lifetime.
     */
    protected ActivityWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionBarView abvRoute, Button btnSearch, RefreshListView lvRouteDevice, SwipeRefreshLayout srlRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvRoute = abvRoute;
        this.btnSearch = btnSearch;
        this.lvRouteDevice = lvRouteDevice;
        this.srlRefresh = srlRefresh;
    }
    public abstract void setViewmodel(@Nullable RouteListModel Viewmodel);
    @Nullable
    public RouteListModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root; either
        // way the returned binding wraps the new root view.
        return ViewDataBinding.<ActivityWifiListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_wifi_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and without attaching, so the caller adds the view.
        return ViewDataBinding.<ActivityWifiListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_wifi_list, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWifiListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // For a view tree already inflated from activity_wifi_list; the cast assumes that layout.
        return (ActivityWifiListBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_wifi_list);
    }
}
