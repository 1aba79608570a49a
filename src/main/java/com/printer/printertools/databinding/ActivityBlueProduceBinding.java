/*
 * Carries the view fields of activity_blue_produce and one optional model. The fields are buttons,
 * checkboxes, text fields, a spinner, a list, a title bar and two labels. Callers obtain an
 * instance through inflate, which inflates R.layout.activity_blue_produce, or through bind, which
 * maps an existing view tree. Each overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent(). A concrete subclass passes every view once into the
 * constructor and keeps the model through setViewmodel. The fields are public and final, so
 * activity code reads and wires the widgets directly.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueToothNameSettingModel;
import com.printer.printertools.widget.ActionBarView;

/**
 * Typed access to the 22 views of R.layout.activity_blue_produce. Its model type is
 * BlueToothNameSettingModel.
 */
public abstract class ActivityBlueProduceBinding extends ViewDataBinding {
  /**
   * Null until setViewmodel stores a model. getViewmodel returns the stored value, which may still
   * be null.
   */
  @Bindable
  protected BlueToothNameSettingModel mViewmodel;
  public final Button btnCheckBle;

  public final Button btnCheckPin;

  public final Button btnCheckSpp;

  public final Button btnHFD;

  public final CheckBox cbAddBle;

  public final CheckBox cbAddName;

  public final CheckBox cbAddPin;

  public final CheckBox cbBle;

  public final CheckBox cbBleMac;

  public final CheckBox cbPin;

  public final CheckBox cbReduceName;

  public final CheckBox cbReducePin;

  public final CheckBox cbSpp;

  public final CheckBox cbSppMac;

  public final EditText edBle;

  public final EditText edPin;

  public final EditText edSpp;

  public final RecyclerView rlContent;

  public final Spinner spBle;

  public final ActionBarView title;

  public final TextView tvMac;

  public final TextView tvPin;

  /**
   * There are 22 view arguments in this fixed order: four buttons, ten checkboxes, three edit
   * texts, then rlContent, spBle, title, tvMac and tvPin. A subclass must pass them in exactly
   * this order. Swapping two views of the same type, such as edBle and edPin, would compile but
   * wire the wrong widget.
   */
  protected ActivityBlueProduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckBle, Button btnCheckPin, Button btnCheckSpp, Button btnHFD,
      CheckBox cbAddBle, CheckBox cbAddName, CheckBox cbAddPin, CheckBox cbBle, CheckBox cbBleMac,
      CheckBox cbPin, CheckBox cbReduceName, CheckBox cbReducePin, CheckBox cbSpp,
      CheckBox cbSppMac, EditText edBle, EditText edPin, EditText edSpp, RecyclerView rlContent,
      Spinner spBle, ActionBarView title, TextView tvMac, TextView tvPin) {
    // Registers the component, the root and the number of observed fields with ViewDataBinding
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckBle = btnCheckBle;
    this.btnCheckPin = btnCheckPin;
    this.btnCheckSpp = btnCheckSpp;
    this.btnHFD = btnHFD;
    this.cbAddBle = cbAddBle;
    this.cbAddName = cbAddName;
    this.cbAddPin = cbAddPin;
    this.cbBle = cbBle;
    this.cbBleMac = cbBleMac;
    this.cbPin = cbPin;
    this.cbReduceName = cbReduceName;
    this.cbReducePin = cbReducePin;
    this.cbSpp = cbSpp;
    this.cbSppMac = cbSppMac;
    this.edBle = edBle;
    this.edPin = edPin;
    this.edSpp = edSpp;
    this.rlContent = rlContent;
    this.spBle = spBle;
    this.title = title;
    this.tvMac = tvMac;
    this.tvPin = tvPin;
  }

  /**
   * The implementing subclass decides whether storing a model also refreshes any view.
   */
  public abstract void setViewmodel(@Nullable BlueToothNameSettingModel viewmodel);

  @Nullable
  public BlueToothNameSettingModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityBlueProduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. With false, a non-null root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueProduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component is passed through to ViewDataBinding, which inflates the layout and
    // returns the matching binding.
    return ViewDataBinding.<ActivityBlueProduceBinding>inflateInternal(inflater, R.layout.activity_blue_produce, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlueProduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the result has a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueProduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the parent-taking overload, but with no parent and no attach.
    return ViewDataBinding.<ActivityBlueProduceBinding>inflateInternal(inflater, R.layout.activity_blue_produce, null, false, component);
  }

  @NonNull
  public static ActivityBlueProduceBinding bind(@NonNull View view) {
    // Uses the default component for mapping an already inflated tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlueProduceBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps view onto the activity_blue_produce binding, so the view must be that layout's root.
    return (ActivityBlueProduceBinding)bind(component, view, R.layout.activity_blue_produce);
  }
}
