/*
 * Declares the typed view handle for the fragment_online_firmware layout. It exposes three views
 * (a list, a swipe-to-refresh container and a status text) as final fields, plus an OnlineModel
 * slot. A concrete subclass supplies the looked-up views and the setViewmodel body. The static
 * inflate overloads inflate the fixed layout through ViewDataBinding.inflateInternal, and bind
 * attaches to a view that is already inflated. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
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
import com.printer.printertools.fragment.firmware.OnlineModel;

public abstract class FragmentOnlineFirmwareBinding extends ViewDataBinding {
    @NonNull
    public final ListView lvOnlineFirWare;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    @NonNull
    public final TextView tvNetStatus;
    /**
     * Holds the last model given to setViewmodel; getViewmodel returns it, and it stays null until
     * that call.
     */
    @Bindable
    protected OnlineModel mViewmodel;

    /**
     * The subclass passes views it has already located in the layout; each is stored once in a
     * final field, so a different view tree needs a new binding object.
     */
    protected FragmentOnlineFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ListView lvOnlineFirWare, SwipeRefreshLayout srlRefresh, TextView tvNetStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvOnlineFirWare = lvOnlineFirWare;
        this.srlRefresh = srlRefresh;
        this.tvNetStatus = tvNetStatus;
    }

    public abstract void setViewmodel(@Nullable OnlineModel viewModel);

    @Nullable
    public OnlineModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentOnlineFirmwareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnlineFirmwareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate overload produces the same view tree; root
        // and attachToRoot are passed through unchanged.
        return ViewDataBinding.<FragmentOnlineFirmwareBinding>inflateInternal(inflater, R.layout.fragment_online_firmware, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOnlineFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnlineFirmwareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<FragmentOnlineFirmwareBinding>inflateInternal(inflater, R.layout.fragment_online_firmware, null, false, component);
    }

    public static FragmentOnlineFirmwareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnlineFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base-class result to this type; the layout id tells the base class which
        // layout the given view came from.
        return (FragmentOnlineFirmwareBinding)bind(component, view, R.layout.fragment_online_firmware);
    }
}
