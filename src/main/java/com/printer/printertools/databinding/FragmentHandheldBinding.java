/*
 * Holds the fragment_handheld binding: a final MyExpandListView handle and a HandheldModel slot.
 * Static inflate and bind overloads hand the layout id to ViewDataBinding, which builds an
 * instance whose constructor stores the list. The getter reads the model, and the subclass
 * implements the setter.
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

import com.printer.printertools.fragment.printersetting.HandheldModel;
import com.printer.printertools.widget.MyExpandListView;

/**
 * Binding for fragment_handheld. Its only id'd view is the expandable list.
 */
public abstract class FragmentHandheldBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final MyExpandListView elvHandheld;

    /**
     * Null until setViewmodel stores a model.
     */
    @Nullable
    @Bindable
    protected HandheldModel mViewmodel;

    /**
     * The single view argument goes directly into elvHandheld.
     */
    protected FragmentHandheldBinding(Object _bindingComponent, View _root, int _localFieldCount, MyExpandListView elvHandheld) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elvHandheld = elvHandheld;
    }

    /**
     * Left to the subclass.
     */
    public abstract void setViewmodel(@Nullable HandheldModel viewmodel);

    @Nullable
    public HandheldModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentHandheldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHandheldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fragment_handheld id picks the layout.
        return ViewDataBinding.<FragmentHandheldBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_handheld, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHandheldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHandheldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as passing a null root and false.
        return ViewDataBinding.<FragmentHandheldBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_handheld, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHandheldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHandheldBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Valid only for views from fragment_handheld, since the layout id decides the binding
        // class.
        return (FragmentHandheldBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_handheld);
    }
}
