/*
 * Declares the binding for the main layout: public final references to the pager, the radio group
 * and four radio buttons, a bindable view-model slot, and static factories that inflate or bind
 * the layout. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin calls ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_main, so the data-binding runtime builds the
 * concrete subclass. A subclass must implement setViewmodel to store the model.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.printer.printertools.activity.MainModel;

/**
 * Binding for activity_main: the tab pager and the bottom radio group with its four tabs.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbDebug;
    @NonNull
    public final RadioButton rbHome;
    @NonNull
    public final RadioButton rbPrintSetting;
    @NonNull
    public final RadioButton rbSet;
    @NonNull
    public final ViewPager vpHomeView;

    /**
     * Protected so the implementing subclass can assign it in setViewmodel. It is null until a
     * caller supplies a model.
     */
    @Nullable
    @Bindable
    protected MainModel mViewmodel;

    /**
     * Receives views the subclass has already resolved and stores them. _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup radioGroup, RadioButton rbDebug, RadioButton rbHome, RadioButton rbPrintSetting, RadioButton rbSet, ViewPager vpHomeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
        this.rbDebug = rbDebug;
        this.rbHome = rbHome;
        this.rbPrintSetting = rbPrintSetting;
        this.rbSet = rbSet;
        this.vpHomeView = vpHomeView;
    }

    public abstract void setViewmodel(@Nullable MainModel viewmodel);

    @Nullable
    public MainModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, LayoutInflater adds the inflated
        // view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_main, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the base class's bind result; the view is expected to be the root of an inflated
        // activity_main.
        return (ActivityMainBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_main);
    }
}
