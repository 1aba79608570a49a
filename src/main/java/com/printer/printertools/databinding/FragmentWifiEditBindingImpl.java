/*
 * Binds fragment_wifi_edit by mapping its LinearLayout root and two id-tagged views into a
 * three-slot array and passing the views to the parent. It uses one flag word to record pending
 * rebinds. The constructor ends in invalidateAll, which sets the flag and asks the base class to
 * schedule executeBindings. That method clears the flag without touching a view, since nothing
 * reads the WifiEditModel.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentWifiEditBindingImpl extends FragmentWifiEditBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, ed_wifi_command takes 1 and btn_send takes 2, so the constructor passes
    // bindings[2] as btnSend.
    sViewsWithIds.put(R.id.ed_wifi_command, 1);
    sViewsWithIds.put(R.id.btn_send, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentWifiEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentWifiEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag used during mapping; setRootTag then stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets one bit under the lock; hasPendingBindings stays true until executeBindings clears
        // it.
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
    // Only id 2 is handled. Other ids return false, and a non-null value of the wrong type fails
    // the cast.
    boolean variableSet = true;
    // 2 is the id of the viewmodel variable
    if (2 == variableId) {
      setViewmodel((com.printer.printertools.hfwifinew.fragment.WifiEditModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.printer.printertools.hfwifinew.fragment.WifiEditModel Viewmodel) {
    // Just stores the reference, with no flag set and no rebind requested.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, as the local field count is 0 and nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire rebind, so hasPendingBindings returns false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
