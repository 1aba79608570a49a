/*
 * Declares the binding for the menu layout: five public final SetItem references, a bindable
 * view-model slot, and static factories for inflating or binding. The short factories supply
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads. Those overloads call
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_menu, so the runtime constructs
 * the concrete subclass. Subclasses must implement setViewmodel to store the model.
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

import com.printer.printertools.activity.MenuModel;
import com.printer.printertools.widget.SetItem;

/**
 * Binding for activity_menu: its five menu entries.
 */
public abstract class ActivityMenuBinding extends ViewDataBinding {

    @NonNull
    public final SetItem siBlueNet;
    @NonNull
    public final SetItem siBlueTooth;
    @NonNull
    public final SetItem siCheckUpdate;
    @NonNull
    public final SetItem siPrint;
    @NonNull
    public final SetItem siWiFi;

    /**
     * Protected so the subclass's setViewmodel can write it. It stays null until a model is
     * supplied.
     */
    @Nullable
    @Bindable
    protected MenuModel mViewmodel;

    /**
     * Stores the SetItem views that the subclass resolved. _localFieldCount is forwarded so the
     * base class knows how many observable fields to track.
     */
    protected ActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, SetItem siBlueNet, SetItem siBlueTooth, SetItem siCheckUpdate, SetItem siPrint, SetItem siWiFi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.siBlueNet = siBlueNet;
        this.siBlueTooth = siBlueTooth;
        this.siCheckUpdate = siCheckUpdate;
        this.siPrint = siPrint;
        this.siWiFi = siWiFi;
    }

    public abstract void setViewmodel(@Nullable MenuModel viewmodel);

    @Nullable
    public MenuModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, LayoutInflater adds the inflated menu to root; the default
        // component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and does not attach, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_menu, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMenuBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the result of the base bind; the view is expected to be the root of an inflated
        // activity_menu.
        return (ActivityMenuBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_menu);
    }
}
