/*
 * Gives typed access to the ListView, SwipeRefreshLayout and TextView of the fragment_wifi_command
 * layout and holds a CommandModel for it. inflate creates the tree from
 * R.layout.fragment_wifi_command, and bind wraps an existing tree. Both go through ViewDataBinding
 * with the default component unless one is passed. A subclass supplies the views to the
 * constructor and implements setViewmodel, and getViewmodel returns its stored value.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.bluetooth.CommandModel;

public abstract class FragmentWifiCommandBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvCommand;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvAdd;

  /**
   * Null until the subclass setter stores a model.
   */
  @Bindable
  protected CommandModel mViewmodel;

  /**
   * Views arrive in field order; the subclass decides which mapped slot feeds each one.
   */
  protected FragmentWifiCommandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvCommand, SwipeRefreshLayout srlRefresh, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvCommand = lvCommand;
    this.srlRefresh = srlRefresh;
    this.tvAdd = tvAdd;
  }

  public abstract void setViewmodel(@Nullable CommandModel viewmodel);

  @Nullable
  public CommandModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * root may be null. attachToRoot true adds the tree to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentWifiCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiCommandBinding>inflateInternal(inflater, R.layout.fragment_wifi_command, root, attachToRoot, component);
  }

  /**
   * The result is unattached, so the caller must place getRoot() in a parent.
   */
  @NonNull
  public static FragmentWifiCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiCommandBinding>inflateInternal(inflater, R.layout.fragment_wifi_command, null, false, component);
  }

  /**
   * Meant for a view that is the root of a fragment_wifi_command tree; the cast assumes the base
   * class returns this type.
   */
  public static FragmentWifiCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiCommandBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWifiCommandBinding)bind(component, view, R.layout.fragment_wifi_command);
  }
}
