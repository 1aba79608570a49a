/*
 * Declares typed view handles for the activity_wifi_debug layout and the static ways to obtain
 * them. The inflate overloads inflate the layout and return its binding, while bind attaches to a
 * view tree that was already inflated from it. Each overload without a component argument
 * delegates to its deprecated counterpart, supplying DataBindingUtil.getDefaultComponent(). The
 * viewmodel lives in mViewmodel; a subclass sets it through setViewmodel, and getViewmodel reads
 * it.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.printer.printertools.hfwifinew.activity.WifiDebugModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityWifiDebugBinding extends ViewDataBinding {

    /**
     * Holds the WifiDebugModel last passed to setViewmodel, and is null until then.
     */
    @Nullable
    @Bindable
    protected WifiDebugModel mViewmodel;

    public final LinearLayout dot;
    public final RecyclerView rlContent;
    public final ActionBarView title;
    public final TextView tvIp;
    public final TextView tvReconn;
    public final ViewPager wifiDebugPager;
    /**
     * The subclass passes each view already cast from its id slot; _localFieldCount is the number
     * of observable fields the subclass watches.
     */
    protected ActivityWifiDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout dot, RecyclerView rlContent, ActionBarView title, TextView tvIp, TextView tvReconn, ViewPager wifiDebugPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dot = dot;
        this.rlContent = rlContent;
        this.title = title;
        this.tvIp = tvIp;
        this.tvReconn = tvReconn;
        this.wifiDebugPager = wifiDebugPager;
    }
    public abstract void setViewmodel(@Nullable WifiDebugModel Viewmodel);
    @Nullable
    public WifiDebugModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityWifiDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root;
        // the returned binding wraps the new root view either way.
        return ViewDataBinding.<ActivityWifiDebugBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_wifi_debug, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWifiDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityWifiDebugBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_wifi_debug, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWifiDebugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWifiDebugBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // For a view already inflated from activity_wifi_debug; the cast relies on that layout
        // resolving to this type.
        return (ActivityWifiDebugBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_wifi_debug);
    }
}
