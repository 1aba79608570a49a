/*
 * Concrete binding for fragment_setting: it locates the twelve id-tagged views plus the root
 * LinearLayout and hands them to the abstract parent. It tracks whether a rebind is pending with
 * one dirty-flag word. Construction maps the tree, tags the root with this binding and calls
 * invalidateAll, which sets a flag and asks the base class to schedule executeBindings. That
 * method only clears the flag, because no view reads from the SettingModel. setViewmodel and
 * setVariable store the model without marking anything dirty.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array. Slot 0 is left for the root,
    // so the array needs 13 entries. For example, R.id.siAp maps to slot 4, and bindings[4]
    // becomes the siAp argument below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.siBlueTooth, 1);
    sViewsWithIds.put(R.id.siBlueNet, 2);
    sViewsWithIds.put(R.id.siWiFi, 3);
    sViewsWithIds.put(R.id.siAp, 4);
    sViewsWithIds.put(R.id.siIp, 5);
    sViewsWithIds.put(R.id.siFirmWare, 6);
    sViewsWithIds.put(R.id.siBle, 7);
    sViewsWithIds.put(R.id.siBlueSafety, 8);
    sViewsWithIds.put(R.id.siPageParameters, 9);
    sViewsWithIds.put(R.id.siCheckState, 10);
    sViewsWithIds.put(R.id.siCheckUpdate, 11);
    sViewsWithIds.put(R.id.ssiFactory, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills an Object array of the given size using sViewsWithIds; the
    // 13 must stay one more than the highest slot in that table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are registered, which is why
    // onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (com.printer.printertools.widget.SetItem) bindings[4]
        , (com.printer.printertools.widget.SetItem) bindings[7]
        , (com.printer.printertools.widget.SetItem) bindings[2]
        , (com.printer.printertools.widget.SetItem) bindings[8]
        , (com.printer.printertools.widget.SetItem) bindings[1]
        , (com.printer.printertools.widget.SetItem) bindings[10]
        , (com.printer.printertools.widget.SetItem) bindings[11]
        , (com.printer.printertools.widget.SetItem) bindings[6]
        , (com.printer.printertools.widget.SetItem) bindings[5]
        , (com.printer.printertools.widget.SetItem) bindings[9]
        , (com.printer.printertools.widget.SetItem) bindings[3]
        , (com.printer.printertools.widget.SettingSwitchItem) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then stores this binding on root so it can
    // be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The mDirtyFlags initializer has already run by this point, since field initializers execute
    // right after super returns. invalidateAll then replaces the all-ones value with 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which this method, hasPendingBindings and executeBindings all
    // touch.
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
    // Any id other than 2 returns false, so the caller can tell the variable is not part of this
    // layout. A non-null object of another type makes the cast throw ClassCastException.
    boolean variableSet = true;
    // 2 is the id of the viewmodel variable
    if (2 == variableId) {
      setViewmodel((com.printer.printertools.fragment.homepage.SettingModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.printer.printertools.fragment.homepage.SettingModel Viewmodel) {
    // Stores the reference only; no dirty bit is set and no rebind is requested.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with no registered fields there is no change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole rebind, so hasPendingBindings turns false after each run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
