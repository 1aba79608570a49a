/*
 * Holds final references to the checkboxes, edit fields, buttons, spinner, counters and list of
 * R.layout.fragment_debug. The static inflate and bind overloads load or wrap that layout by its
 * id and cast the generic result to this type. A concrete subclass finds the views and passes them
 * to the protected constructor in its fixed parameter order. The DebugModel is written only
 * through the abstract setViewmodel and read back through getViewmodel.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.DebugModel;

/**
 * Exposes the 17 id-bearing views of R.layout.fragment_debug, plus a DebugModel held as the
 * viewmodel variable.
 */
public abstract class FragmentDebugBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbHex;

  @NonNull
  public final CheckBox cbShowReceive;

  @NonNull
  public final CheckBox cbShowSend;

  @NonNull
  public final CheckBox cbTime;

  @NonNull
  public final CheckBox cbWrap;

  /**
   * Declared as TextView, so the subclass's cast of its slot must match the view type in the
   * layout.
   */
  @NonNull
  public final TextView chatText;

  @NonNull
  public final EditText edCommand;

  @NonNull
  public final EditText edTime;

  @NonNull
  public final ImageButton ibSelectFile;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * A RecyclerView from the support library, despite the rl prefix that rlTitle uses for a
   * RelativeLayout.
   */
  @NonNull
  public final RecyclerView rlContent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final Button send;

  @NonNull
  public final Spinner spFormat;

  @NonNull
  public final TextView tvReceiveNumber;

  @NonNull
  public final TextView tvSendNumber;

  /**
   * Last model set through setViewmodel, or null.
   */
  @Bindable
  protected DebugModel mViewmodel;

  /**
   * The seventeen view parameters are in alphabetical order of field name, from cbHex to
   * tvSendNumber. A subclass must supply its casts in that same sequence or a value lands in the
   * wrong field.
   */
  protected FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbHex, CheckBox cbShowReceive, CheckBox cbShowSend, CheckBox cbTime, CheckBox cbWrap,
      TextView chatText, EditText edCommand, EditText edTime, ImageButton ibSelectFile,
      ImageView ivDelete, LinearLayout llEdit, RecyclerView rlContent, RelativeLayout rlTitle,
      Button send, Spinner spFormat, TextView tvReceiveNumber, TextView tvSendNumber) {
    // The base class must be set up before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbHex = cbHex;
    this.cbShowReceive = cbShowReceive;
    this.cbShowSend = cbShowSend;
    this.cbTime = cbTime;
    this.cbWrap = cbWrap;
    this.chatText = chatText;
    this.edCommand = edCommand;
    this.edTime = edTime;
    this.ibSelectFile = ibSelectFile;
    this.ivDelete = ivDelete;
    this.llEdit = llEdit;
    this.rlContent = rlContent;
    this.rlTitle = rlTitle;
    this.send = send;
    this.spFormat = spFormat;
    this.tvReceiveNumber = tvReceiveNumber;
    this.tvSendNumber = tvSendNumber;
  }

  public abstract void setViewmodel(@Nullable DebugModel viewmodel);

  @Nullable
  public DebugModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_debug under the given parent, attaching it only when attachToRoot is true.
    return (FragmentDebugBinding)inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root is returned unattached.
    return (FragmentDebugBinding)inflateInternal(inflater, R.layout.fragment_debug, null, false, component);
  }

  public static FragmentDebugBinding bind(@NonNull View view) {
    // Adds the default component and defers to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view that was inflated from fragment_debug.
    return (FragmentDebugBinding)bind(component, view, R.layout.fragment_debug);
  }
}
