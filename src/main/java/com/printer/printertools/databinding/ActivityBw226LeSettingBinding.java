/*
 * Declares the typed handle for the BW226 LE setting layout. It holds final references to the
 * layout's button, AP and STA edit fields, DHCP switch, radio group, containers and text views,
 * each assigned once in the constructor, plus a @Bindable viewmodel reference. The static inflate
 * and bind methods hand R.layout.activity_bw226_le_setting to the data binding library and cast
 * the result to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setViewmodel and must pass the views to
 * the constructor in the declared parameter order.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.printer.printertools.activity.blue.BW226LeSettingModel;

public abstract class ActivityBw226LeSettingBinding extends ViewDataBinding {
  public final Button btnSetting;

  public final EditText edApIp;

  public final EditText edApPwd;

  public final EditText edApSsid;

  public final EditText edStaIp;

  public final EditText edStaPwd;

  public final EditText edStaSsid;

  public final ImageView ivMenu;

  public final ImageButton ivWifiBack;

  public final LinearLayout llAp;

  public final LinearLayout llDhcp;

  public final LinearLayout llSta;

  public final RadioButton rbAp;

  public final RadioButton rbSta;

  public final RadioGroup rgWifi;

  public final Switch swDHCP;

  public final TextView tvLogcat;

  public final TextView tvTitle;

  /**
   * Subclasses set this through setViewmodel and getViewmodel returns it; it is null until one is
   * set.
   */
  @Bindable
  protected BW226LeSettingModel mViewmodel;

  /**
   * Six EditText parameters come in a row, so passing them in the wrong order still compiles but
   * would swap, for example, edApPwd and edStaPwd. Subclasses must keep this exact order.
   */
  protected ActivityBw226LeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSetting, EditText edApIp, EditText edApPwd, EditText edApSsid,
      EditText edStaIp, EditText edStaPwd, EditText edStaSsid, ImageView ivMenu,
      ImageButton ivWifiBack, LinearLayout llAp, LinearLayout llDhcp, LinearLayout llSta,
      RadioButton rbAp, RadioButton rbSta, RadioGroup rgWifi, Switch swDHCP, TextView tvLogcat,
      TextView tvTitle) {
    // The base class receives the local field count, which is the number of observable fields the
    // binding tracks.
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
   * Implementations decide whether storing the viewmodel also schedules a rebind.
   */
  public abstract void setViewmodel(BW226LeSettingModel viewmodel);

  public BW226LeSettingModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivityBw226LeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBw226LeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot keep their usual LayoutInflater meaning. The cast relies on this
    // layout producing an ActivityBw226LeSettingBinding.
    return (ActivityBw226LeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_bw226_le_setting, root, attachToRoot, component);
  }

  public static ActivityBw226LeSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBw226LeSettingBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and no attachment, so the caller must place the returned root view in a hierarchy.
    return (ActivityBw226LeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_bw226_le_setting, null, false, component);
  }

  public static ActivityBw226LeSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBw226LeSettingBinding bind(View view,
      Object component) {
    // The view must be the root of an inflated activity_bw226_le_setting layout for the cast to
    // hold.
    return (ActivityBw226LeSettingBinding)bind(component, view, R.layout.activity_bw226_le_setting);
  }
}
