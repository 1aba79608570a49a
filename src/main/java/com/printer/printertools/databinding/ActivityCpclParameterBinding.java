/*
 * Gives an activity typed, final handles on the eleven identified views of the
 * activity_cpcl_parameter layout, along with a slot for a CpclParameterModel. Those views are an
 * ActionBarView title, two SetTextItem rows and eight SettingSwitchItem rows. Instances come only
 * from the static inflate or bind factories, which send the layout id through ViewDataBinding. The
 * concrete subclass then extracts each view and passes it to the protected constructor. The model
 * is read through getViewmodel and written through the abstract setter that the subclass
 * implements.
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
import com.printer.printertools.activity.page.CpclParameterModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityCpclParameterBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null, set once in the constructor, so a caller can cache it
   * without checking for null.
   */
  @NonNull
  public final SetTextItem siCodePageType;

  @NonNull
  public final SetTextItem siPrintCodePageFont;

  @NonNull
  public final SettingSwitchItem ssiBIGFont;

  @NonNull
  public final SettingSwitchItem ssiGB16Font;

  @NonNull
  public final SettingSwitchItem ssiGB20Font;

  @NonNull
  public final SettingSwitchItem ssiGB24Font;

  @NonNull
  public final SettingSwitchItem ssiGB32Font;

  @NonNull
  public final SettingSwitchItem ssiGB48Font;

  @NonNull
  public final SettingSwitchItem ssiGBFont;

  @NonNull
  public final SettingSwitchItem ssiPrintCodePage;

  @NonNull
  public final ActionBarView title;

  /**
   * Bindable layout variable; it remains null until a model is assigned through setViewmodel.
   */
  @Bindable
  protected CpclParameterModel mViewmodel;

  /**
   * Parameters follow field-name order, so the eight SettingSwitchItem arguments share one type;
   * passing two of them in the wrong order would compile and quietly swap which switch drives
   * which font setting.
   */
  protected ActivityCpclParameterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SetTextItem siCodePageType, SetTextItem siPrintCodePageFont,
      SettingSwitchItem ssiBIGFont, SettingSwitchItem ssiGB16Font, SettingSwitchItem ssiGB20Font,
      SettingSwitchItem ssiGB24Font, SettingSwitchItem ssiGB32Font, SettingSwitchItem ssiGB48Font,
      SettingSwitchItem ssiGBFont, SettingSwitchItem ssiPrintCodePage, ActionBarView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siCodePageType = siCodePageType;
    this.siPrintCodePageFont = siPrintCodePageFont;
    this.ssiBIGFont = ssiBIGFont;
    this.ssiGB16Font = ssiGB16Font;
    this.ssiGB20Font = ssiGB20Font;
    this.ssiGB24Font = ssiGB24Font;
    this.ssiGB32Font = ssiGB32Font;
    this.ssiGB48Font = ssiGB48Font;
    this.ssiGBFont = ssiGBFont;
    this.ssiPrintCodePage = ssiPrintCodePage;
    this.title = title;
  }

  /**
   * Abstract so the concrete class controls the effect of assigning a model.
   */
  public abstract void setViewmodel(@Nullable CpclParameterModel viewmodel);

  @Nullable
  public CpclParameterModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCpclParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and defers to the two-argument overload, giving an unattached
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCpclParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root as part of inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityCpclParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Deprecated because it exposes the component argument; the fixed layout id keeps the cast
    // valid.
    return (ActivityCpclParameterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cpcl_parameter, root, attachToRoot, bindingComponent);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityCpclParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is supplied, so layout parameters from a container are not applied until the
    // caller adds the view somewhere.
    return (ActivityCpclParameterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cpcl_parameter, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityCpclParameterBinding bind(@NonNull View view) {
    // For a view already inflated from activity_cpcl_parameter; a view from another layout would
    // not produce this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityCpclParameterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityCpclParameterBinding)bind(bindingComponent, view, R.layout.activity_cpcl_parameter);
  }
}
