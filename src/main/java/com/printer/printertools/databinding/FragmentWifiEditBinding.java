/*
 * Gives typed access to the Button and EditText of the fragment_wifi_edit layout and holds a slot
 * for a WifiEditModel. inflate builds the tree from R.layout.fragment_wifi_edit, and bind wraps
 * one already inflated. Both go through ViewDataBinding with the default component unless one is
 * supplied. A subclass passes the two views to the constructor and implements setViewmodel, and
 * getViewmodel reads back the stored model.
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

import com.printer.printertools.R;
import com.printer.printertools.hfwifinew.fragment.WifiEditModel;

public abstract class FragmentWifiEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edWifiCommand;

  /**
   * Null until the subclass setter runs.
   */
  @Bindable
  protected WifiEditModel mViewmodel;

  /**
   * btnSend comes before edWifiCommand here, though the subclass maps them to slots 2 and 1.
   */
  protected FragmentWifiEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, EditText edWifiCommand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.edWifiCommand = edWifiCommand;
  }

  public abstract void setViewmodel(@Nullable WifiEditModel viewmodel);

  @Nullable
  public WifiEditModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * attachToRoot true adds the tree to root; false only borrows root's layout parameters. root may
   * be null.
   */
  @NonNull
  public static FragmentWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiEditBinding>inflateInternal(inflater, R.layout.fragment_wifi_edit, root, attachToRoot, component);
  }

  /**
   * Returns an unattached tree, so the caller must add getRoot() to a parent.
   */
  @NonNull
  public static FragmentWifiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiEditBinding>inflateInternal(inflater, R.layout.fragment_wifi_edit, null, false, component);
  }

  /**
   * The view should be the root of a fragment_wifi_edit tree; the cast assumes the base class
   * returns this type.
   */
  public static FragmentWifiEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWifiEditBinding)bind(component, view, R.layout.fragment_wifi_edit);
  }
}
