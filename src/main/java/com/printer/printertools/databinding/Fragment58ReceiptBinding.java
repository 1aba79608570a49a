/*
 * Gives the fragment_58_receipt layout a typed handle to its one MyExpandListView and a
 * Receipt58Model slot, plus static inflate and bind methods that return the binding. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts. The subclass sets the field in its constructor and implements setViewmodel.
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

import com.printer.printertools.fragment.printersetting.Receipt58Model;
import com.printer.printertools.widget.MyExpandListView;

public abstract class Fragment58ReceiptBinding extends ViewDataBinding {

    /**
     * Null until setViewmodel stores a model; getViewmodel returns it unchanged.
     */
    @Nullable
    @Bindable
    protected Receipt58Model mViewmodel;

    public final MyExpandListView elv58Esc;
    /**
     * elv58Esc arrives already cast from the subclass's id slot 1.
     */
    protected Fragment58ReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, MyExpandListView elv58Esc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elv58Esc = elv58Esc;
    }
    public abstract void setViewmodel(@Nullable Receipt58Model Viewmodel);
    @Nullable
    public Receipt58Model getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static Fragment58ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment58ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the layout is added to root; the
        // returned binding wraps the inflated root.
        return ViewDataBinding.<Fragment58ReceiptBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_58_receipt, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Fragment58ReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment58ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null parent and does not attach, so the caller must place the view.
        return ViewDataBinding.<Fragment58ReceiptBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_58_receipt, null, false, bindingComponent);
    }
    @NonNull
    public static Fragment58ReceiptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Fragment58ReceiptBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // For a view already inflated from fragment_58_receipt; the cast assumes that layout.
        return (Fragment58ReceiptBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_58_receipt);
    }
}
