/*
 * Declares typed handles for the seven id-bearing views of R.layout.fragment_big_data and a
 * BigDataModel slot. It also offers static factories that inflate that layout or wrap a view
 * already built from it. Every inflate and bind overload ends in inflateInternal or the base bind
 * with that layout id, and the result is cast to this type. The subclass created for the layout
 * supplies the views through the protected constructor.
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
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.pressure.BigDataModel;
import com.printer.printertools.widget.HomeItem;

public abstract class FragmentBigDataBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCompression;

  @NonNull
  public final CheckBox cbCut;

  @NonNull
  public final HomeItem hiPdf;

  @NonNull
  public final HomeItem hiPdf2;

  @NonNull
  public final Spinner spCutDot;

  @NonNull
  public final Spinner spDot;

  @NonNull
  public final TextView tvDot;

  /**
   * Holds the model last given to setViewmodel. It stays null until then, and getViewmodel returns
   * it unchanged.
   */
  @Bindable
  protected BigDataModel mViewmodel;

  /**
   * Takes each view already found by a subclass and keeps it in a final field. _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected FragmentBigDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCompression, CheckBox cbCut, HomeItem hiPdf, HomeItem hiPdf2, Spinner spCutDot,
      Spinner spDot, TextView tvDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCompression = cbCompression;
    this.cbCut = cbCut;
    this.hiPdf = hiPdf;
    this.hiPdf2 = hiPdf2;
    this.spCutDot = spCutDot;
    this.spDot = spDot;
    this.tvDot = tvDot;
  }

  public abstract void setViewmodel(@Nullable BigDataModel viewmodel);

  @Nullable
  public BigDataModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentBigDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's current default component, so this gives the same result as the
    // four-argument overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentBigDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBigDataBinding)inflateInternal(inflater, R.layout.fragment_big_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBigDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentBigDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not added to any
    // view group.
    return (FragmentBigDataBinding)inflateInternal(inflater, R.layout.fragment_big_data, null, false, component);
  }

  public static FragmentBigDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentBigDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fragment_big_data. The cast relies on that
    // layout id producing a binding of this type.
    return (FragmentBigDataBinding)bind(component, view, R.layout.fragment_big_data);
  }
}
