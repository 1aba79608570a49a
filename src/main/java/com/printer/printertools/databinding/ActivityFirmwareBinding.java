/*
 * Gives an activity typed, final handles on the views of the activity_firmware layout, plus a
 * FirmwareModel slot. The views are a back ImageView, a RadioGroup holding two RadioButtons, and a
 * ViewPager. The static inflate and bind factories hand the layout id to ViewDataBinding, and the
 * concrete binding fills the fields through the protected constructor. Here the variable is named
 * mViewModel, with setViewModel and getViewModel, so callers must use that capitalisation.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.printer.printertools.R;
import com.printer.printertools.activity.FirmwareModel;

public abstract class ActivityFirmwareBinding extends ViewDataBinding {
  /**
   * Final and non-null; each field is assigned once and then stays the same.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbLocal;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioGroup rgFirmware;

  @NonNull
  public final ViewPager vpFirmware;

  /**
   * Bindable layout variable; it remains null until setViewModel assigns a model.
   */
  @Bindable
  protected FirmwareModel mViewModel;

  /**
   * The views arrive in name order: back image, the two radio buttons, the group, then the pager.
   */
  protected ActivityFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RadioButton rbLocal, RadioButton rbOnline, RadioGroup rgFirmware,
      ViewPager vpFirmware) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rbLocal = rbLocal;
    this.rbOnline = rbOnline;
    this.rgFirmware = rgFirmware;
    this.vpFirmware = vpFirmware;
  }

  /**
   * Abstract so the implementing class decides what assigning the model triggers.
   */
  public abstract void setViewModel(@Nullable FirmwareModel viewModel);

  @Nullable
  public FirmwareModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Default-component route that produces an unattached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added under root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The fixed layout id keeps the inflated tree consistent with this binding type.
    return (ActivityFirmwareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_firmware, root, attachToRoot, bindingComponent);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is supplied, so the caller must attach the returned root itself.
    return (ActivityFirmwareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_firmware, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFirmwareBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_firmware rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFirmwareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityFirmwareBinding)bind(bindingComponent, view, R.layout.activity_firmware);
  }
}
