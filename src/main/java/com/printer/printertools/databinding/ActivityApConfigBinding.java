/*
 * Holds typed, final references to the eleven views of R.layout.activity_ap_config, plus an
 * optional ApConfigModel. Callers get an instance from inflate or bind. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * That overload asks ViewDataBinding to inflate the layout or to map an existing view tree. A
 * concrete subclass fills every view field once through the constructor and stores the model
 * through the abstract setViewmodel.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.hfwifinew.activity.ApConfigModel;

public abstract class ActivityApConfigBinding extends ViewDataBinding {
  /**
   * Stays null until the subclass's setViewmodel stores a model, and getViewmodel hands back
   * whatever is stored.
   */
  @Bindable
  protected ApConfigModel mViewmodel;
  public final LinearLayout activityMain;

  public final Button btnSetting;

  public final EditText edStaPwd;

  public final AutoCompleteTextView edStaSsid;

  public final ImageView ivWifiBack;

  public final LinearLayout llSta;

  public final Switch swDHCP;

  public final TextView tvModelInfo;

  public final TextView tvRecon;

  public final TextView tvStaInfo;

  public final TextView tvWifiList;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive already cast from the array that mapBindings filled.
   */
  protected ActivityApConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityMain, Button btnSetting, EditText edStaPwd,
      AutoCompleteTextView edStaSsid, ImageView ivWifiBack, LinearLayout llSta, Switch swDHCP,
      TextView tvModelInfo, TextView tvRecon, TextView tvStaInfo, TextView tvWifiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.btnSetting = btnSetting;
    this.edStaPwd = edStaPwd;
    this.edStaSsid = edStaSsid;
    this.ivWifiBack = ivWifiBack;
    this.llSta = llSta;
    this.swDHCP = swDHCP;
    this.tvModelInfo = tvModelInfo;
    this.tvRecon = tvRecon;
    this.tvStaInfo = tvStaInfo;
    this.tvWifiList = tvWifiList;
  }

  /**
   * In ActivityApConfigBindingImpl this only assigns mViewmodel and triggers no rebind.
   */
  public abstract void setViewmodel(@Nullable ApConfigModel viewmodel);

  @Nullable
  public ApConfigModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApConfigBinding>inflateInternal(inflater, R.layout.activity_ap_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root view is detached and has no parent-derived
    // layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApConfigBinding>inflateInternal(inflater, R.layout.activity_ap_config, null, false, component);
  }

  @NonNull
  public static ActivityApConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view tree onto the binding for activity_ap_config, so view must
    // come from that layout.
    return (ActivityApConfigBinding)bind(component, view, R.layout.activity_ap_config);
  }
}
