/*
 * Exposes the buttons, timing controls, result panels and list of R.layout.fragment_diconnect as
 * final fields, plus a DisconnectModel slot. Each static factory reaches inflateInternal or the
 * base bind with the fragment_diconnect id and casts the generic result to this type. A concrete
 * subclass locates the views and supplies them through the protected constructor. The model is set
 * only through the abstract setViewmodel.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.pressure.DisconnectModel;

public abstract class FragmentDiconnectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final CheckBox cbTiming;

  @NonNull
  public final EditText edTime;

  /**
   * llFail and llSuccess are LinearLayouts, and tvFail and tvSuccess are TextViews, each assigned
   * from its own layout slot.
   */
  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final ListView lvTest;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Null until setViewmodel is first called, and getViewmodel returns it as stored.
   */
  @Bindable
  protected DisconnectModel mViewmodel;

  /**
   * The nine view parameters are sorted by field name, btnClear first and tvSuccess last. A
   * subclass must cast its slots in that same order.
   */
  protected FragmentDiconnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClear, Button btnPrint, CheckBox cbTiming, EditText edTime, LinearLayout llFail,
      LinearLayout llSuccess, ListView lvTest, TextView tvFail, TextView tvSuccess) {
    // The base constructor runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.cbTiming = cbTiming;
    this.edTime = edTime;
    this.llFail = llFail;
    this.llSuccess = llSuccess;
    this.lvTest = lvTest;
    this.tvFail = tvFail;
    this.tvSuccess = tvSuccess;
  }

  public abstract void setViewmodel(@Nullable DisconnectModel viewmodel);

  @Nullable
  public DisconnectModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentDiconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentDiconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to the parent only when attachToRoot is true.
    return (FragmentDiconnectBinding)inflateInternal(inflater, R.layout.fragment_diconnect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentDiconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the root detached from any view group.
    return (FragmentDiconnectBinding)inflateInternal(inflater, R.layout.fragment_diconnect, null, false, component);
  }

  public static FragmentDiconnectBinding bind(@NonNull View view) {
    // Adds the default component before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentDiconnectBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from fragment_diconnect, casting it to this
    // type.
    return (FragmentDiconnectBinding)bind(component, view, R.layout.fragment_diconnect);
  }
}
