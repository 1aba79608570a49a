/*
 * Defines the binding type for fragment_local_firmware. It exposes the swipe-refresh container,
 * the list and the image as final fields, alongside a LocalModel variable. Static inflate and bind
 * factories create it. The forms without a binding component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms, which call ViewDataBinding
 * with R.layout.fragment_local_firmware. A subclass must implement setViewmodel.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.printer.printertools.fragment.firmware.LocalModel;

/**
 * Binding for fragment_local_firmware: the refreshable firmware list and its empty-list image.
 */
public abstract class FragmentLocalFirmwareBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivNoFirmware;
    @NonNull
    public final ListView lvLocalFirmware;
    /**
     * Container around the list; all three view fields are set once by the constructor and never
     * change.
     */
    @NonNull
    public final SwipeRefreshLayout swlLocalFirmware;

    /**
     * Null until setViewmodel stores a model; getViewmodel returns whatever was stored.
     */
    @Nullable
    @Bindable
    protected LocalModel mViewmodel;

    /**
     * Takes the views in the order image, list, refresh layout. This differs from their slots in
     * the bindings array, so callers must match them by type.
     */
    protected FragmentLocalFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNoFirmware, ListView lvLocalFirmware, SwipeRefreshLayout swlLocalFirmware) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoFirmware = ivNoFirmware;
        this.lvLocalFirmware = lvLocalFirmware;
        this.swlLocalFirmware = swlLocalFirmware;
    }

    public abstract void setViewmodel(@Nullable LocalModel viewmodel);

    @Nullable
    public LocalModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentLocalFirmwareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalFirmwareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new view is added to root; either way, root can supply
        // layout parameters.
        return ViewDataBinding.<FragmentLocalFirmwareBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_local_firmware, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLocalFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalFirmwareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and leaves the view detached, for callers that attach it
        // themselves.
        return ViewDataBinding.<FragmentLocalFirmwareBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_local_firmware, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLocalFirmwareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalFirmwareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view coming from fragment_local_firmware.
        return (FragmentLocalFirmwareBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_local_firmware);
    }
}
