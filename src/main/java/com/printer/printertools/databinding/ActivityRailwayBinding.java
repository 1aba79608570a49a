/*
 * Holds typed references to the railway home screen's views: four HomeItem entries, a
 * connection-state ImageView and a title TextView. It also holds a slot for a RailwayModel. Static
 * inflate and bind methods create the binding for R.layout.activity_railway. The overloads without
 * a component pass DataBindingUtil's default component on to the overloads that take one.
 * ActivityRailwayBindingImpl fills in the views and implements setViewmodel.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.RailwayModel;
import com.printer.printertools.widget.HomeItem;

public abstract class ActivityRailwayBinding extends ViewDataBinding {
  @NonNull
  public final HomeItem hiConnectWifi;

  @NonNull
  public final HomeItem hiDownloadModel;

  @NonNull
  public final HomeItem hiSelfTest;

  @NonNull
  public final ImageView ivConnectState;

  @NonNull
  public final HomeItem settingWifi;

  @NonNull
  public final TextView tvMainTitle;

  @Bindable
  protected RailwayModel mViewmodel;

  /**
   * The views come in already resolved and are stored once in final fields. Four of the six
   * parameters are HomeItem, so their positions must match the fields they are meant to fill.
   */
  protected ActivityRailwayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeItem hiConnectWifi, HomeItem hiDownloadModel, HomeItem hiSelfTest, ImageView ivConnectState,
      HomeItem settingWifi, TextView tvMainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hiConnectWifi = hiConnectWifi;
    this.hiDownloadModel = hiDownloadModel;
    this.hiSelfTest = hiSelfTest;
    this.ivConnectState = ivConnectState;
    this.settingWifi = settingWifi;
    this.tvMainTitle = tvMainTitle;
  }

  public abstract void setViewmodel(@Nullable RailwayModel viewmodel);

  @Nullable
  public RailwayModel getViewmodel() {
    // Returns the model last passed to setViewmodel, or null before any call.
    return mViewmodel;
  }

  @NonNull
  public static ActivityRailwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers that configured none still get a consistent binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_railway, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityRailwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root right away. When it is
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityRailwayBinding>inflateInternal(inflater, R.layout.activity_railway, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRailwayBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component. The two-argument form then inflates detached, with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_railway, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityRailwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRailwayBinding>inflateInternal(inflater, R.layout.activity_railway, null, false, component);
  }

  public static ActivityRailwayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityRailwayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type in the base bind, and the cast expects a view
    // inflated from activity_railway.
    return (ActivityRailwayBinding)bind(component, view, R.layout.activity_railway);
  }
}
