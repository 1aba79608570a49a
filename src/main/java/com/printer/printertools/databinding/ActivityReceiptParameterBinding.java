/*
 * Exposes the receipt parameter screen as seventeen typed views and a slot for a
 * ReceiptParameterModel. The views are an ActionBarView title, four SetTextItem rows and twelve
 * SettingSwitchItem rows. Static inflate methods create R.layout.activity_receipt_parameter, and
 * bind attaches to an existing view of that layout. Overloads without a component fill in
 * DataBindingUtil's default component and forward to the ones that take it.
 * ActivityReceiptParameterBindingImpl resolves the views from the layout and implements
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

import com.printer.printertools.R;
import com.printer.printertools.activity.page.ReceiptParameterModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityReceiptParameterBinding extends ViewDataBinding {
  /**
   * siColor, siColorLevel, ssiBitmapDensity and ssiCodePageFont are SetTextItem. Every other item
   * field except title is a SettingSwitchItem.
   */
  @NonNull
  public final SetTextItem siColor;

  @NonNull
  public final SetTextItem siColorLevel;

  @NonNull
  public final SettingSwitchItem ssiBarCode;

  @NonNull
  public final SettingSwitchItem ssiBitmap;

  @NonNull
  public final SetTextItem ssiBitmapDensity;

  @NonNull
  public final SettingSwitchItem ssiBitmapMode;

  @NonNull
  public final SettingSwitchItem ssiCash;

  @NonNull
  public final SettingSwitchItem ssiCodePage;

  @NonNull
  public final SetTextItem ssiCodePageFont;

  @NonNull
  public final SettingSwitchItem ssiCut;

  @NonNull
  public final SettingSwitchItem ssiDevices;

  @NonNull
  public final SettingSwitchItem ssiDownLoadBitmap;

  @NonNull
  public final SettingSwitchItem ssiFont;

  @NonNull
  public final SettingSwitchItem ssiQrcode;

  @NonNull
  public final SettingSwitchItem ssiRasterBitmap;

  @NonNull
  public final SettingSwitchItem ssiTwoColorPrint;

  @NonNull
  public final ActionBarView title;

  @Bindable
  protected ReceiptParameterModel mViewmodel;

  /**
   * The parameters follow alphabetical field order, which differs from the slot order
   * ActivityReceiptParameterBindingImpl uses. Many parameters share a type, so swapping two of
   * them would still compile but would store the wrong view in a field.
   */
  protected ActivityReceiptParameterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SetTextItem siColor, SetTextItem siColorLevel, SettingSwitchItem ssiBarCode,
      SettingSwitchItem ssiBitmap, SetTextItem ssiBitmapDensity, SettingSwitchItem ssiBitmapMode,
      SettingSwitchItem ssiCash, SettingSwitchItem ssiCodePage, SetTextItem ssiCodePageFont,
      SettingSwitchItem ssiCut, SettingSwitchItem ssiDevices, SettingSwitchItem ssiDownLoadBitmap,
      SettingSwitchItem ssiFont, SettingSwitchItem ssiQrcode, SettingSwitchItem ssiRasterBitmap,
      SettingSwitchItem ssiTwoColorPrint, ActionBarView title) {
    // The base constructor runs first, and the final view fields are assigned only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.siColor = siColor;
    this.siColorLevel = siColorLevel;
    this.ssiBarCode = ssiBarCode;
    this.ssiBitmap = ssiBitmap;
    this.ssiBitmapDensity = ssiBitmapDensity;
    this.ssiBitmapMode = ssiBitmapMode;
    this.ssiCash = ssiCash;
    this.ssiCodePage = ssiCodePage;
    this.ssiCodePageFont = ssiCodePageFont;
    this.ssiCut = ssiCut;
    this.ssiDevices = ssiDevices;
    this.ssiDownLoadBitmap = ssiDownLoadBitmap;
    this.ssiFont = ssiFont;
    this.ssiQrcode = ssiQrcode;
    this.ssiRasterBitmap = ssiRasterBitmap;
    this.ssiTwoColorPrint = ssiTwoColorPrint;
    this.title = title;
  }

  /**
   * ActivityReceiptParameterBindingImpl implements this by storing the model in mViewmodel.
   */
  public abstract void setViewmodel(@Nullable ReceiptParameterModel viewmodel);

  @Nullable
  public ReceiptParameterModel getViewmodel() {
    // Returns the model last stored by setViewmodel, or null if none was set.
    return mViewmodel;
  }

  @NonNull
  public static ActivityReceiptParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so the parent and attach behaviour are
    // exactly those of the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_receipt_parameter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityReceiptParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and picks the binding for its id. With attachToRoot false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityReceiptParameterBinding>inflateInternal(inflater, R.layout.activity_receipt_parameter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiptParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must place the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_receipt_parameter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityReceiptParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the view is created detached from any hierarchy.
    return ViewDataBinding.<ActivityReceiptParameterBinding>inflateInternal(inflater, R.layout.activity_receipt_parameter, null, false, component);
  }

  public static ActivityReceiptParameterBinding bind(@NonNull View view) {
    // Uses the default component so the binding matches ones built by the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityReceiptParameterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create. The cast fails if the view came
    // from another layout.
    return (ActivityReceiptParameterBinding)bind(component, view, R.layout.activity_receipt_parameter);
  }
}
