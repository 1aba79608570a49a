/*
 * Gives an activity typed, final access to the three identified views of the activity_file layout:
 * an ActionBarView title, a ListView and the SwipeRefreshLayout around it. It also holds a
 * FileModel slot. The static factories inflate or bind through ViewDataBinding with this layout's
 * id. The concrete subclass maps the views and passes them to the protected constructor.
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

import com.printer.printertools.R;
import com.printer.printertools.activity.FileModel;
import com.printer.printertools.widget.ActionBarView;

public abstract class ActivityFileBinding extends ViewDataBinding {
  /**
   * Final and non-null; each field is fixed to its view from construction on.
   */
  @NonNull
  public final ActionBarView abvTitle;

  @NonNull
  public final ListView lvFile;

  @NonNull
  public final SwipeRefreshLayout refreshBin;

  /**
   * Bindable layout variable; it remains null until setViewmodel assigns it.
   */
  @Bindable
  protected FileModel mViewmodel;

  /**
   * The three views arrive in name order: title, list, then refresh layout.
   */
  protected ActivityFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView abvTitle, ListView lvFile, SwipeRefreshLayout refreshBin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abvTitle = abvTitle;
    this.lvFile = lvFile;
    this.refreshBin = refreshBin;
  }

  /**
   * Abstract so the concrete class decides the side effects of assigning a model.
   */
  public abstract void setViewmodel(@Nullable FileModel viewmodel);

  @Nullable
  public FileModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Default-component entry point; it yields a root with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing the fixed layout id ties the inflated views to this binding class.
    return (ActivityFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_file, root, attachToRoot, bindingComponent);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The returned root has no parent until the caller attaches it.
    return (ActivityFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_file, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_file instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ActivityFileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityFileBinding)bind(bindingComponent, view, R.layout.activity_file);
  }
}
