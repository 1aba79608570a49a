/*
 * Binds fragment_wifi_command by mapping its RelativeLayout root and three id-tagged views into a
 * four-slot array and handing the views to the parent. It tracks pending rebinds with one flag
 * word. Construction ends with invalidateAll, which sets the flag and asks the base class to
 * schedule executeBindings. That call only clears the flag, as no view reads from the
 * CommandModel.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentWifiCommandBindingImpl extends FragmentWifiCommandBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so srlRefresh gets 1, lvCommand 2 and tvAdd 3. The constructor reads
    // them back in field order, starting with lvCommand from bindings[2].
    sViewsWithIds.put(R.id.srlRefresh, 1);
    sViewsWithIds.put(R.id.lvCommand, 2);
    sViewsWithIds.put(R.id.tvAdd, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentWifiCommandBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentWifiCommandBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ListView) bindings[2]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // The root of this layout is a RelativeLayout, so a different root type would fail this cast.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag used during mapping; setRootTag then stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id but 2. A non-null value that is not a CommandModel throws on the
    // cast.
    boolean variableSet = true;
    // 2 is the id of the viewmodel variable
    if (2 == variableId) {
      setViewmodel((com.printer.printertools.fragment.bluetooth.CommandModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.printer.printertools.fragment.bluetooth.CommandModel Viewmodel) {
    // Stores the model only; no flag is set, so no rebind is scheduled.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a change
    // to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A rebind is just this reset, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
