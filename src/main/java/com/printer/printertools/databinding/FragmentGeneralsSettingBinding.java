/*
 * Holds the fragment_generals_setting binding: one final MyExpandListView handle and the
 * GeneralSettingModel slot. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding, which returns an instance whose constructor received the list. The model is
 * read here and stored by the subclass's setter.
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

import com.printer.printertools.fragment.printersetting.GeneralSettingModel;
import com.printer.printertools.widget.MyExpandListView;

/**
 * Binding for fragment_generals_setting. Its only id'd view is the expandable list.
 */
public abstract class FragmentGeneralsSettingBinding extends ViewDataBinding {

    /**
     * Assigned once from the constructor and never replaced.
     */
    @NonNull
    public final MyExpandListView elvGenerals;

    /**
     * Null until a model is stored; getViewmodel returns it as stored.
     */
    @Nullable
    @Bindable
    protected GeneralSettingModel mViewmodel;

    /**
     * The single view argument goes straight into elvGenerals.
     */
    protected FragmentGeneralsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, MyExpandListView elvGenerals) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elvGenerals = elvGenerals;
    }

    /**
     * The subclass decides what storing a model triggers.
     */
    public abstract void setViewmodel(@Nullable GeneralSettingModel viewmodel);

    @Nullable
    public GeneralSettingModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentGeneralsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGeneralsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fragment_generals_setting id selects the layout.
        return ViewDataBinding.<FragmentGeneralsSettingBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_generals_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGeneralsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGeneralsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with false gives the same result as the parentless form.
        return ViewDataBinding.<FragmentGeneralsSettingBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_generals_setting, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentGeneralsSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGeneralsSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for views inflated from fragment_generals_setting.
        return (FragmentGeneralsSettingBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_generals_setting);
    }
}
