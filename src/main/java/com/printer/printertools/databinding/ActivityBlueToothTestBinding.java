/*
 * Declares the typed handle for the Bluetooth test layout. It has one final field per view with an
 * id, assigned once through the constructor, and a bindable viewmodel reference that subclasses
 * set. The static inflate and bind methods pass R.layout.activity_blue_tooth_test to the data
 * binding library and cast the result, so a caller gets this type without naming the implementing
 * class. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueToothTestModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityBlueToothTestBinding extends ViewDataBinding {
  public final ActionBarView abvBlueTooth;

  public final Button btnSearch;

  public final RadioButton cpcl;

  public final RadioButton d12;

  public final RadioButton esc;

  public final ListView lvTest;

  public final RadioButton rbChinese;

  public final RadioButton rbEnglish;

  public final RadioGroup rgInstruction;

  public final TextView textView;

  public final RadioButton tsc;

  public final TextView tvFail;

  public final TextView tvSuccess;

  /**
   * Subclasses write this through setViewmodel and getViewmodel reads it; it stays null until a
   * viewmodel is set.
   */
  @Bindable
  protected BlueToothTestModel mViewmodel;

  /**
   * The parameter order is the contract with subclasses, which must pass views in exactly this
   * order. Swapping two RadioButton arguments would still compile but would attach fields such as
   * cpcl and esc to the wrong views.
   */
  protected ActivityBlueToothTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView abvBlueTooth, Button btnSearch, RadioButton cpcl, RadioButton d12,
      RadioButton esc, ListView lvTest, RadioButton rbChinese, RadioButton rbEnglish,
      RadioGroup rgInstruction, TextView textView, RadioButton tsc, TextView tvFail,
      TextView tvSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abvBlueTooth = abvBlueTooth;
    this.btnSearch = btnSearch;
    this.cpcl = cpcl;
    this.d12 = d12;
    this.esc = esc;
    this.lvTest = lvTest;
    this.rbChinese = rbChinese;
    this.rbEnglish = rbEnglish;
    this.rgInstruction = rgInstruction;
    this.textView = textView;
    this.tsc = tsc;
    this.tvFail = tvFail;
    this.tvSuccess = tvSuccess;
  }

  /**
   * Implementations decide whether storing a new viewmodel also triggers a rebind.
   */
  public abstract void setViewmodel(BlueToothTestModel viewmodel);

  public BlueToothTestModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivityBlueToothTestBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that supply none get the same result as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlueToothTestBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot are passed through with LayoutInflater's usual meaning. The cast
    // relies on this layout yielding an ActivityBlueToothTestBinding.
    return (ActivityBlueToothTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_blue_tooth_test, root, attachToRoot, component);
  }

  public static ActivityBlueToothTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlueToothTestBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return (ActivityBlueToothTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_blue_tooth_test, null, false, component);
  }

  public static ActivityBlueToothTestBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlueToothTestBinding bind(View view, Object component) {
    // The view must be the root of an inflated activity_blue_tooth_test layout, otherwise the cast
    // to this type does not hold.
    return (ActivityBlueToothTestBinding)bind(component, view, R.layout.activity_blue_tooth_test);
  }
}
