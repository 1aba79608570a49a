/*
 * Exposes the single MyExpandListView of the fragment_80_receipt layout and holds a
 * Receipt80Model, with static inflate and bind methods that return this binding. The methods
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * forms. A subclass fills elv80Esc in its constructor and decides how setViewmodel stores the
 * model.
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

import com.printer.printertools.fragment.printersetting.Receipt80Model;
import com.printer.printertools.widget.MyExpandListView;

public abstract class Fragment80ReceiptBinding extends ViewDataBinding {

    /**
     * Stays null until setViewmodel runs; getViewmodel returns it as stored.
     */
    @Nullable
    @Bindable
    protected Receipt80Model mViewmodel;

    public final MyExpandListView elv80Esc;
    /**
     * The subclass casts elv80Esc from its id slot 1 before calling this constructor.
     */
    protected Fragment80ReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, MyExpandListView elv80Esc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elv80Esc = elv80Esc;
    }
    public abstract void setViewmodel(@Nullable Receipt80Model Viewmodel);
    @Nullable
    public Receipt80Model getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static Fragment80ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment80ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // If attachToRoot is true and root is non-null, the layout joins root; the binding
        // returned wraps the inflated root either way.
        return ViewDataBinding.<Fragment80ReceiptBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_80_receipt, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Fragment80ReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment80ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller places the view.
        return ViewDataBinding.<Fragment80ReceiptBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_80_receipt, null, false, bindingComponent);
    }
    @NonNull
    public static Fragment80ReceiptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment80ReceiptBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view already inflated from fragment_80_receipt; the cast depends on that.
        return (Fragment80ReceiptBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_80_receipt);
    }
}
