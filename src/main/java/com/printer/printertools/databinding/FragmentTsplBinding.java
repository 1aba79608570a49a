/*
 * Exposes the views of the fragment_tspl layout (a MyExpandListView, a LinearLayout and three
 * SetTextItem rows) as final fields, together with a TSPLModel slot. inflate builds the tree from
 * R.layout.fragment_tspl, and bind wraps an existing one. Each goes through ViewDataBinding with
 * the default component unless a component is given. The subclass fills the fields via the
 * constructor and implements setViewmodel, and getViewmodel returns whatever it stored.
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
import android.widget.LinearLayout;

import com.printer.printertools.R;
import com.printer.printertools.fragment.printersetting.TSPLModel;
import com.printer.printertools.widget.MyExpandListView;
import com.printer.printertools.widget.SetTextItem;

public abstract class FragmentTsplBinding extends ViewDataBinding {
  @NonNull
  public final MyExpandListView elvTspl;

  @NonNull
  public final LinearLayout llOem;

  @NonNull
  public final SetTextItem stiGp;

  @NonNull
  public final SetTextItem stiModel;

  @NonNull
  public final SetTextItem stiOem;

  /**
   * Starts null; only the subclass setter writes it.
   */
  @Bindable
  protected TSPLModel mViewmodel;

  /**
   * Parameter order is the field order, not the slot order the subclass uses when it pulls views
   * out of its bindings array.
   */
  protected FragmentTsplBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyExpandListView elvTspl, LinearLayout llOem, SetTextItem stiGp, SetTextItem stiModel,
      SetTextItem stiOem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elvTspl = elvTspl;
    this.llOem = llOem;
    this.stiGp = stiGp;
    this.stiModel = stiModel;
    this.stiOem = stiOem;
  }

  public abstract void setViewmodel(@Nullable TSPLModel viewmodel);

  @Nullable
  public TSPLModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * root may be null. attachToRoot true adds the new tree to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentTsplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTsplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTsplBinding>inflateInternal(inflater, R.layout.fragment_tspl, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static FragmentTsplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTsplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTsplBinding>inflateInternal(inflater, R.layout.fragment_tspl, null, false, component);
  }

  /**
   * The view should be the root inflated from fragment_tspl; the final cast assumes the base class
   * returns this binding type.
   */
  public static FragmentTsplBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTsplBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTsplBinding)bind(component, view, R.layout.fragment_tspl);
  }
}
