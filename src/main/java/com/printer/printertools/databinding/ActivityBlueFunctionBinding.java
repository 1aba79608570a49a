/*
 * Gives typed access to the six id-bearing views of activity_blue_function, which are five
 * SetTextItem rows and an ActionBarView, and holds an optional BlueFunctionModel. The inflate and
 * bind overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to
 * the overloads that take one. Those overloads call ViewDataBinding to inflate or map
 * R.layout.activity_blue_function. A concrete subclass provides the views once in the constructor
 * and stores the model through setViewmodel.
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
import com.printer.printertools.activity.blue.BlueFunctionModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;

public abstract class ActivityBlueFunctionBinding extends ViewDataBinding {
  /**
   * Remains null until setViewmodel is called, and getViewmodel returns it unchanged.
   */
  @Bindable
  protected BlueFunctionModel mViewmodel;
  public final SetTextItem siBlueNet;

  public final SetTextItem siBlueProduce;

  public final SetTextItem siBlueTooth;

  public final SetTextItem siBlueToothDebug;

  public final SetTextItem siPressure;

  public final ActionBarView title;

  /**
   * Every view field is final and set only here from the arguments the subclass has already cast.
   */
  protected ActivityBlueFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetTextItem siBlueNet, SetTextItem siBlueProduce, SetTextItem siBlueTooth,
      SetTextItem siBlueToothDebug, SetTextItem siPressure, ActionBarView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siBlueNet = siBlueNet;
    this.siBlueProduce = siBlueProduce;
    this.siBlueTooth = siBlueTooth;
    this.siBlueToothDebug = siBlueToothDebug;
    this.siPressure = siPressure;
    this.title = title;
  }

  /**
   * In ActivityBlueFunctionBindingImpl this only assigns the field.
   */
  public abstract void setViewmodel(@Nullable BlueFunctionModel viewmodel);

  @Nullable
  public BlueFunctionModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityBlueFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root. False uses root, if present, only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlueFunctionBinding>inflateInternal(inflater, R.layout.activity_blue_function, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlueFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBlueFunctionBinding>inflateInternal(inflater, R.layout.activity_blue_function, null, false, component);
  }

  @NonNull
  public static ActivityBlueFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be the root of an inflated activity_blue_function layout.
    return (ActivityBlueFunctionBinding)bind(component, view, R.layout.activity_blue_function);
  }
}
