/*
 * Gives typed access to the views of the fragment_setting layout and holds a slot for a
 * SettingModel. Callers get an instance from inflate, which inflates R.layout.fragment_setting, or
 * from bind, which wraps a view tree already inflated from that layout. Both go through
 * ViewDataBinding, using the default binding component unless the caller passes one. A concrete
 * subclass supplies the constructor arguments and the setViewmodel logic, and getViewmodel reads
 * back the protected field that subclass writes.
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

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.SettingModel;
import com.printer.printertools.widget.SetItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so it keeps pointing at the view
   * found during mapping for the binding's whole life.
   */
  @NonNull
  public final SetItem siAp;

  @NonNull
  public final SetItem siBle;

  @NonNull
  public final SetItem siBlueNet;

  @NonNull
  public final SetItem siBlueSafety;

  @NonNull
  public final SetItem siBlueTooth;

  @NonNull
  public final SetItem siCheckState;

  @NonNull
  public final SetItem siCheckUpdate;

  @NonNull
  public final SetItem siFirmWare;

  @NonNull
  public final SetItem siIp;

  @NonNull
  public final SetItem siPageParameters;

  @NonNull
  public final SetItem siWiFi;

  @NonNull
  public final SettingSwitchItem ssiFactory;

  @Bindable
  protected SettingModel mViewmodel;

  /**
   * Arguments arrive in the declared field order, which need not match the slot order the subclass
   * uses to locate the views. _localFieldCount tells the base class how many observable fields to
   * track.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetItem siAp, SetItem siBle, SetItem siBlueNet, SetItem siBlueSafety, SetItem siBlueTooth,
      SetItem siCheckState, SetItem siCheckUpdate, SetItem siFirmWare, SetItem siIp,
      SetItem siPageParameters, SetItem siWiFi, SettingSwitchItem ssiFactory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siAp = siAp;
    this.siBle = siBle;
    this.siBlueNet = siBlueNet;
    this.siBlueSafety = siBlueSafety;
    this.siBlueTooth = siBlueTooth;
    this.siCheckState = siCheckState;
    this.siCheckUpdate = siCheckUpdate;
    this.siFirmWare = siFirmWare;
    this.siIp = siIp;
    this.siPageParameters = siPageParameters;
    this.siWiFi = siWiFi;
    this.ssiFactory = ssiFactory;
  }

  public abstract void setViewmodel(@Nullable SettingModel viewmodel);

  @Nullable
  public SettingModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters. root may be null.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * Expects view to be the root of a fragment_setting tree; the cast at the end assumes the base
   * class returns a binding of this type.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
