/*
 * Gives typed access to the list, swipe-refresh container and add label of
 * R.layout.fragment_command, plus a CommandModel slot. Its static inflate and bind overloads all
 * resolve through inflateInternal or the base bind with the fragment_command id and cast the
 * result back to this type. The views reach the final fields only through the protected
 * constructor, which a concrete subclass calls after locating them.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.bluetooth.CommandModel;

public abstract class FragmentCommandBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvCommand;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvAdd;

  /**
   * Set only through the abstract setViewmodel. It is null until that call.
   */
  @Bindable
  protected CommandModel mViewmodel;

  /**
   * The parameters follow field-name order, not layout order, so a subclass must pass its casts in
   * this exact sequence.
   */
  protected FragmentCommandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvCommand, SwipeRefreshLayout srlRefresh, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvCommand = lvCommand;
    this.srlRefresh = srlRefresh;
    this.tvAdd = tvAdd;
  }

  public abstract void setViewmodel(@Nullable CommandModel viewmodel);

  @Nullable
  public CommandModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters. The view is added to it only when attachToRoot is
    // true.
    return (FragmentCommandBinding)inflateInternal(inflater, R.layout.fragment_command, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the inflated view is left detached.
    return (FragmentCommandBinding)inflateInternal(inflater, R.layout.fragment_command, null, false, component);
  }

  public static FragmentCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentCommandBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated fragment_command view.
    return (FragmentCommandBinding)bind(component, view, R.layout.fragment_command);
  }
}
