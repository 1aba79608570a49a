/*
 * Declares typed handles for the views in the activity_page_list layout, plus static factories
 * that build a binding for that layout. Every inflate or bind overload ends in ViewDataBinding,
 * which inflates or maps the tree and hands the found views to the protected constructor. The
 * constructor fixes those views in final fields. The screen's PageListModel is kept in mViewmodel,
 * which the getter here reads. Its setter is abstract and implemented by
 * ActivityPageListBindingImpl.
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

import com.printer.printertools.activity.page.PageListModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;

/**
 * Binding for activity_page_list: the title bar and one entry per parameter screen.
 */
public abstract class ActivityPageListBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never reassigned, so callers can
     * cache it for the binding's lifetime.
     */
    @NonNull
    public final SetTextItem siCpclTest;
    @NonNull
    public final SetTextItem siFourLabelTest;
    @NonNull
    public final SetTextItem siReceipt;
    @NonNull
    public final SetTextItem siThreeLabelTest;
    @NonNull
    public final SetTextItem siTwoLabelTest;
    @NonNull
    public final SetTextItem siZPlTest;
    @NonNull
    public final ActionBarView title;

    /**
     * Stays null until setViewmodel stores a model; getViewmodel hands back exactly what was last
     * stored, including null.
     */
    @Nullable
    @Bindable
    protected PageListModel mViewmodel;

    /**
     * View parameters come in name order, not layout order, so a subclass must reorder whatever it
     * found before calling this. The local field count goes straight to ViewDataBinding.
     */
    protected ActivityPageListBinding(Object _bindingComponent, View _root, int _localFieldCount, SetTextItem siCpclTest, SetTextItem siFourLabelTest, SetTextItem siReceipt, SetTextItem siThreeLabelTest, SetTextItem siTwoLabelTest, SetTextItem siZPlTest, ActionBarView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.siCpclTest = siCpclTest;
        this.siFourLabelTest = siFourLabelTest;
        this.siReceipt = siReceipt;
        this.siThreeLabelTest = siThreeLabelTest;
        this.siTwoLabelTest = siTwoLabelTest;
        this.siZPlTest = siZPlTest;
        this.title = title;
    }

    /**
     * The subclass decides what storing a model does; this class only declares the slot and reads
     * it back.
     */
    public abstract void setViewmodel(@Nullable PageListModel viewmodel);

    @Nullable
    public PageListModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id tells inflateInternal which layout to inflate, and the type argument fixes
        // the returned binding type.
        return ViewDataBinding.<ActivityPageListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_page_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, the same as the three-argument form with no parent.
        return ViewDataBinding.<ActivityPageListBinding>inflateInternal(inflater, com.printer.printertools.R.layout.activity_page_list, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPageListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from activity_page_list, since bind
        // resolves the binding class from that layout id.
        return (ActivityPageListBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.activity_page_list);
    }
}
