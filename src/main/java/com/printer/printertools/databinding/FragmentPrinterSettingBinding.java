/*
 * Declares the typed view handle for the fragment_printer_setting layout. It exposes a RadioGroup,
 * six RadioButtons and a ParamViewPager as final fields, plus a ParameterModel slot. A concrete
 * subclass locates the views, passes them in the constructor's fixed order and implements
 * setViewmodel. The static inflate and bind overloads fix the layout to
 * R.layout.fragment_printer_setting. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.ParameterModel;
import com.printer.printertools.widget.ParamViewPager;

public abstract class FragmentPrinterSettingBinding extends ViewDataBinding {
    /**
     * The six RadioButton fields share one type, so only the constructor's parameter order ties
     * each one to its button.
     */
    @NonNull
    public final RadioButton rb58;
    @NonNull
    public final RadioButton rb80;
    @NonNull
    public final RadioButton rbGeneral;
    @NonNull
    public final RadioButton rbHandheld;
    @NonNull
    public final RadioButton rbOther;
    @NonNull
    public final RadioButton rbTspl;
    @NonNull
    public final RadioGroup rgParam;
    @NonNull
    public final ParamViewPager vpPrinterSetting;
    /**
     * The last model given to setViewmodel; it is null until then and is returned by getViewmodel.
     */
    @Bindable
    protected ParameterModel mViewmodel;

    /**
     * Views arrive in alphabetical field order, not layout order. Swapping two RadioButton
     * arguments in a subclass would compile but bind the wrong buttons.
     */
    protected FragmentPrinterSettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RadioButton rb58, RadioButton rb80, RadioButton rbGeneral,
        RadioButton rbHandheld, RadioButton rbOther, RadioButton rbTspl, RadioGroup rgParam,
        ParamViewPager vpPrinterSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rb58 = rb58;
        this.rb80 = rb80;
        this.rbGeneral = rbGeneral;
        this.rbHandheld = rbHandheld;
        this.rbOther = rbOther;
        this.rbTspl = rbTspl;
        this.rgParam = rgParam;
        this.vpPrinterSetting = vpPrinterSetting;
    }

    public abstract void setViewmodel(@Nullable ParameterModel viewModel);

    @Nullable
    public ParameterModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the null-root twin below, so this is the only layout
        // the class inflates.
        return ViewDataBinding.<FragmentPrinterSettingBinding>inflateInternal(inflater, R.layout.fragment_printer_setting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the caller must attach the returned
        // root itself.
        return ViewDataBinding.<FragmentPrinterSettingBinding>inflateInternal(inflater, R.layout.fragment_printer_setting, null, false, component);
    }

    public static FragmentPrinterSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPrinterSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the base-class result to this type; the layout id tells the base class which
        // layout the view came from.
        return (FragmentPrinterSettingBinding)bind(component, view, R.layout.fragment_printer_setting);
    }
}
