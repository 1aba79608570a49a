/*
 * Declares typed handles for fragment_edit: the ed_command text field plus three buttons. Static
 * inflate and bind overloads reach ViewDataBinding, which creates or maps the tree and passes the
 * four views to the protected constructor to keep in final fields. An EditModel is held in
 * mViewmodel, exposed by the getter and stored by the subclass's setter.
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
import android.widget.Button;
import android.widget.EditText;

import com.printer.printertools.fragment.bluetooth.EditModel;

/**
 * Binding for fragment_edit: the command field and its three buttons.
 */
public abstract class FragmentEditBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final Button btnHighSpeed;
    @NonNull
    public final Button btnLowSpeed;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText edCommand;

    /**
     * Null until setViewmodel runs; the getter returns the last stored value unchanged.
     */
    @Nullable
    @Bindable
    protected EditModel mViewmodel;

    /**
     * Views arrive in name order: btnHighSpeed, btnLowSpeed, btnSend, edCommand.
     */
    protected FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnHighSpeed, Button btnLowSpeed, Button btnSend, EditText edCommand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHighSpeed = btnHighSpeed;
        this.btnLowSpeed = btnLowSpeed;
        this.btnSend = btnSend;
        this.edCommand = edCommand;
    }

    /**
     * The subclass decides what setting the model does.
     */
    public abstract void setViewmodel(@Nullable EditModel viewmodel);

    @Nullable
    public EditModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fragment_edit layout id chooses what inflateInternal inflates.
        return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Equivalent to passing a null root and false.
        return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, com.printer.printertools.R.layout.fragment_edit, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast is valid only for views from fragment_edit, because the layout id decides the
        // binding class.
        return (FragmentEditBinding)bind(bindingComponent, view, com.printer.printertools.R.layout.fragment_edit);
    }
}
