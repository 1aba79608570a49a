/*
 * Gives an activity typed, final handles on the views of the activity_bw226_setting layout,
 * together with a slot for a BW226SettingModel. Those views are the AP and STA text fields, the
 * radio group that switches between them, the DHCP switch, the log text view and the setting
 * button. Instances come only from the static inflate or bind factories, which pass the layout id
 * to ViewDataBinding. The concrete subclass then pulls each view out of the inflated tree and
 * hands it to the protected constructor. The model lives in mViewmodel and is changed only through
 * the abstract setter, so every write goes through the subclass.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BW226SettingModel;

public abstract class ActivityBw226SettingBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, so it is assigned once in the constructor and keeps
   * pointing at the same view for the life of the binding.
   */
  @NonNull
  public final Button btnSetting;

  @NonNull
  public final EditText edApIp;

  @NonNull
  public final EditText edApPwd;

  @NonNull
  public final EditText edApSsid;

  @NonNull
  public final EditText edStaIp;

  @NonNull
  public final EditText edStaPwd;

  @NonNull
  public final EditText edStaSsid;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageButton ivWifiBack;

  @NonNull
  public final LinearLayout llAp;

  @NonNull
  public final LinearLayout llDhcp;

  @NonNull
  public final LinearLayout llSta;

  @NonNull
  public final RadioButton rbAp;

  @NonNull
  public final RadioButton rbSta;

  @NonNull
  public final RadioGroup rgWifi;

  @NonNull
  public final Switch swDHCP;

  @NonNull
  public final TextView tvLogcat;

  @NonNull
  public final TextView tvTitle;

  /**
   * Marked bindable so the binding library treats it as the layout variable; it stays null until
   * setViewmodel runs, and getViewmodel returns whatever was last stored.
   */
  @Bindable
  protected BW226SettingModel mViewmodel;

  /**
   * The view arguments arrive in field-name order, not layout order, so a subclass must match them
   * by name; swapping two EditText arguments would still compile but would cross the AP and STA
   * fields.
   */
  protected ActivityBw226SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSetting, EditText edApIp, EditText edApPwd, EditText edApSsid, EditText edStaIp,
      EditText edStaPwd, EditText edStaSsid, ImageView ivMenu, ImageButton ivWifiBack,
      LinearLayout llAp, LinearLayout llDhcp, LinearLayout llSta, RadioButton rbAp,
      RadioButton rbSta, RadioGroup rgWifi, Switch swDHCP, TextView tvLogcat, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetting = btnSetting;
    this.edApIp = edApIp;
    this.edApPwd = edApPwd;
    this.edApSsid = edApSsid;
    this.edStaIp = edStaIp;
    this.edStaPwd = edStaPwd;
    this.edStaSsid = edStaSsid;
    this.ivMenu = ivMenu;
    this.ivWifiBack = ivWifiBack;
    this.llAp = llAp;
    this.llDhcp = llDhcp;
    this.llSta = llSta;
    this.rbAp = rbAp;
    this.rbSta = rbSta;
    this.rgWifi = rgWifi;
    this.swDHCP = swDHCP;
    this.tvLogcat = tvLogcat;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the concrete binding decides what else, if anything, happens when the model
   * is replaced.
   */
  public abstract void setViewmodel(@Nullable BW226SettingModel viewmodel);

  @Nullable
  public BW226SettingModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityBw226SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The default-component path funnels into the two-argument overload below, so the result has
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBw226SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityBw226SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Always passes this class's own layout id, so the inflated tree and the cast binding type
    // cannot disagree.
    return (ActivityBw226SettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bw226_setting, root, attachToRoot, bindingComponent);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityBw226SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false means the caller must add the returned root view to a
    // parent itself.
    return (ActivityBw226SettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bw226_setting, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityBw226SettingBinding bind(@NonNull View view) {
    // Works on a view that is already inflated; the cast in the overload below assumes the view
    // really came from activity_bw226_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityBw226SettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityBw226SettingBinding)bind(bindingComponent, view, R.layout.activity_bw226_setting);
  }
}
