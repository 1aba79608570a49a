/*
 * Binds fragment_tspl by collecting five id-tagged views plus the root LinearLayout into a
 * six-slot array and passing them to the parent constructor. It keeps a dirty-flag word that says
 * whether a rebind is pending. invalidateAll, called at the end of construction, sets the flag and
 * asks the base class to schedule executeBindings, which clears it without updating any view. The
 * TSPLModel given through setViewmodel or setVariable is stored but not read here.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentTsplBindingImpl extends FragmentTsplBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Values are array slots, and slot 0 is the root. sti_oem takes slot 4 and sti_model slot 5,
    // so the constructor passes bindings[5] as stiModel and bindings[4] as stiOem to match.
    sViewsWithIds.put(R.id.elv_tspl, 1);
    sViewsWithIds.put(R.id.ll_oem, 2);
    sViewsWithIds.put(R.id.sti_gp, 3);
    sViewsWithIds.put(R.id.sti_oem, 4);
    sViewsWithIds.put(R.id.sti_model, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentTsplBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five ids above. The size must stay one more than the highest
    // slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentTsplBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is registered, so onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (com.printer.printertools.widget.MyExpandListView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (com.printer.printertools.widget.SetTextItem) bindings[3]
        , (com.printer.printertools.widget.SetTextItem) bindings[5]
        , (com.printer.printertools.widget.SetTextItem) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tag is cleared after mapping; setRootTag then records this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit, replacing the all-ones initial value, so hasPendingBindings reports
        // true until executeBindings runs.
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
    // Only id 2 is accepted. Other ids return false, and a non-null value of another type fails
    // the cast.
    boolean variableSet = true;
    // 2 is the id of the viewmodel variable
    if (2 == variableId) {
      setViewmodel((com.printer.printertools.fragment.printersetting.TSPLModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.printer.printertools.fragment.printersetting.TSPLModel Viewmodel) {
    // No dirty bit or rebind follows, since nothing in executeBindings reads the model.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags is all a rebind does here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
