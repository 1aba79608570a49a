/*
 * Declares typed handles to the views of the product model screen and a slot for its ProductModel.
 * It also provides static factories that either inflate R.layout.activity_product_model or attach
 * to a view already inflated from it. In each factory pair, the short form fills in
 * DataBindingUtil's default component and forwards to the long form, which does the real work in
 * the library. ActivityProductModelBindingImpl supplies the resolved views and implements
 * setViewmodel.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.ProductModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityProductModelBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView abvTitle;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Spinner spModel;

  @NonNull
  public final TextView tvBeer;

  @NonNull
  public final TextView tvOuterBox;

  @Bindable
  protected ProductModel mViewmodel;

  /**
   * Takes views that the subclass has already looked up and fixes them in final fields.
   * _localFieldCount tells the base class how many observed fields this binding tracks.
   */
  protected ActivityProductModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView abvTitle, Button btnScan, Spinner spModel, TextView tvBeer,
      TextView tvOuterBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abvTitle = abvTitle;
    this.btnScan = btnScan;
    this.spModel = spModel;
    this.tvBeer = tvBeer;
    this.tvOuterBox = tvOuterBox;
  }

  public abstract void setViewmodel(@Nullable ProductModel viewmodel);

  @Nullable
  public ProductModel getViewmodel() {
    // Returns whatever setViewmodel last stored, or null if it was never called.
    return mViewmodel;
  }

  @NonNull
  public static ActivityProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so a caller that names no component still
    // gets the one registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_product_model, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProductModelBinding>inflateInternal(inflater, R.layout.activity_product_model, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_product_model, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProductModelBinding>inflateInternal(inflater, R.layout.activity_product_model, null, false, component);
  }

  public static ActivityProductModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityProductModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view. The cast only
    // succeeds if the view really came from activity_product_model.
    return (ActivityProductModelBinding)bind(component, view, R.layout.activity_product_model);
  }
}
