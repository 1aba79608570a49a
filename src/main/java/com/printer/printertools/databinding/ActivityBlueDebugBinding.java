/*
 * Exposes the five id-bearing views of activity_blue_debug as final fields and keeps an optional
 * BlueDebugModel. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one. That overload
 * either inflates the layout or maps an existing view tree. A concrete subclass supplies the views
 * through the constructor and the model through setViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueDebugModel;
import com.printer.printertools.widget.ActionBarView;

/**
 * Typed access to the views of R.layout.activity_blue_debug. Its model type is
 * BlueDebugModel.
 */
public abstract class ActivityBlueDebugBinding extends ViewDataBinding {
  /**
   * Null until setViewmodel runs. The subclass writes this field and getViewmodel reads it back.
   */
  @Bindable
  protected BlueDebugModel mViewmodel;
  public final LinearLayout dot;

  public final ViewPager mainPager;

  public final RecyclerView rlContent;

  public final ActionBarView title;

  public final TextView tvMac;

  /**
   * The fields are final and assigned only here, so each one refers to the same view for the life
   * of the binding.
   */
  protected ActivityBlueDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dot, ViewPager mainPager, RecyclerView rlContent, ActionBarView title,
      TextView tvMac) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot = dot;
    this.mainPager = mainPager;
    this.rlContent = rlContent;
    this.title = title;
    this.tvMac = tvMac;
  }

  /**
   * The subclass implementation stores the model only and does not refresh any view.
   */
  public abstract void setViewmodel(@Nullable BlueDebugModel viewmodel);

  @Nullable
  public BlueDebugModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityBlueDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, root's layout parameters apply but the layout
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlueDebugBinding>inflateInternal(inflater, R.layout.activity_blue_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlueDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached.
    return ViewDataBinding.<ActivityBlueDebugBinding>inflateInternal(inflater, R.layout.activity_blue_debug, null, false, component);
  }

  @NonNull
  public static ActivityBlueDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an existing view tree. The view must be the root of an activity_blue_debug layout.
    return (ActivityBlueDebugBinding)bind(component, view, R.layout.activity_blue_debug);
  }
}
