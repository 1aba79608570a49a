/*
 * Defines the binding type for the fragment_label layout. It keeps the expandable list as a final
 * field, holds the LabelModel variable, and supplies static inflate and bind factories. The
 * overloads without a binding component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads. Those do the work through ViewDataBinding's inflateInternal or bind, using
 * R.layout.fragment_label. A subclass must supply setViewmodel.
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

import com.printer.printertools.fragment.printersetting.LabelModel;
import com.printer.printertools.widget.MyExpandListView;

/**
 * Binding for fragment_label. Its only id'd view is the expandable list.
 */
public abstract class FragmentLabelBinding extends ViewDataBinding {

    /**
     * Final and set once by the constructor, so it refers to the same list view for the binding's
     * whole life.
     */
    @NonNull
    public final MyExpandListView elvTsc;

    /**
     * Null until setViewmodel stores a model; getViewmodel returns it as it is.
     */
    @Nullable
    @Bindable
    protected LabelModel mViewmodel;

    protected FragmentLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, MyExpandListView elvTsc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elvTsc = elvTsc;
    }

    public abstract void setViewmodel(@Nullable LabelModel viewmodel);

    @Nullable
    public LabelModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, the inflated view is not added to root, which only supplies
        // layout parameters; the caller then adds the view.
        return ViewDataBinding.<FragmentLabelBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_label, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root view gets no layout parameters from one and stays
        // detached.
        return ViewDataBinding.<FragmentLabelBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_label, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLabelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from fragment_label.
        return (FragmentLabelBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_label);
    }
}
