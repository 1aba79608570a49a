/*
 * Declares typed handles for the activity_pressure layout: the title bar, a radio group with three
 * command buttons, and a TabLayout over a ViewPager. Static inflate and bind overloads route
 * through ViewDataBinding, which builds or maps the tree and hands the views to the protected
 * constructor. The constructor keeps them in final fields. A PressureModel is held in mViewmodel,
 * read by the getter here and stored by the subclass's setter.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.printer.printertools.activity.blue.PressureModel;
import com.printer.printertools.widget.ActionBarView;

/**
 * Binding for activity_pressure: title bar, command set group, and the tabs over their pager.
 */
public abstract class ActivityPressureBinding extends ViewDataBinding {

    /**
     * View fields are assigned once in the constructor and never reassigned afterwards.
     */
    @NonNull
    public final ActionBarView abvBlueTooth;
    @NonNull
    public final RadioButton cpcl;
    @NonNull
    public final RadioButton esc;
    /**
     * Holds the esc, tsc and cpcl buttons as separate fields, so code can either check the group's
     * selection or touch a button directly.
     */
    @NonNull
    public final RadioGroup rgInstruction;
    @NonNull
    public final TabLayout tlTitle;
    @NonNull
    public final RadioButton tsc;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Null until setViewmodel stores a model; the getter returns whatever was last stored.
     */
    @Nullable
    @Bindable
    protected PressureModel mViewmodel;

    /**
     * Views arrive in name order (abvBlueTooth, cpcl, esc, rgInstruction, tlTitle, tsc,
     * viewpager), and the subclass must match that order.
     */
    protected ActivityPressureBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionBarView abvBlueTooth, RadioButton cpcl, RadioButton esc, RadioGroup rgInstruction, TabLayout tlTitle, RadioButton tsc, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvBlueTooth = abvBlueTooth;
        this.cpcl = cpcl;
        this.esc = esc;
        this.rgInstruction = rgInstruction;
        this.tlTitle = tlTitle;
        this.tsc = tsc;
        this.viewpager = viewpager;
    }

    /**
     * What storing a model triggers is left to the subclass.
     */
    public abstract void setViewmodel(@Nullable PressureModel viewmodel);

    @Nullable
    public PressureModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id selects activity_pressure, and the type argument fixes the returned
        // binding type.
        return ViewDataBinding.<ActivityPressureBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_pressure, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with false matches the three-argument form used without a parent.
        return ViewDataBinding.<ActivityPressureBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_pressure, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPressureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPressureBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast is valid only for a view from activity_pressure, whose layout id decides which
        // binding class bind builds.
        return (ActivityPressureBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_pressure);
    }
}
