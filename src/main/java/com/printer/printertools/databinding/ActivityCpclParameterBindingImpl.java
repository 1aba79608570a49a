/*
 * Concrete binding for activity_cpcl_parameter. A static table ties each of eleven view ids to
 * slots 1 to 11, and mapBindings fills a 12-element array by walking the root. The private
 * constructor then passes the slots to the parent in field-name order. The mDirtyFlags field, read
 * and written under synchronized(this), tracks whether a rebind is pending; invalidateAll sets it
 * and schedules a pass, and executeBindings clears it.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityCpclParameterBindingImpl extends ActivityCpclParameterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts take part in this binding.
        sIncludes = null;
        // Slot 0 is kept for the root, which is why mapBindings is asked for 11 + 1 = 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ssiGBFont, 2);
        sViewsWithIds.put(R.id.ssiGB16Font, 3);
        sViewsWithIds.put(R.id.ssiGB20Font, 4);
        sViewsWithIds.put(R.id.ssiGB24Font, 5);
        sViewsWithIds.put(R.id.ssiGB32Font, 6);
        sViewsWithIds.put(R.id.ssiGB48Font, 7);
        sViewsWithIds.put(R.id.ssiBIGFont, 8);
        sViewsWithIds.put(R.id.ssiPrintCodePage, 9);
        sViewsWithIds.put(R.id.siCodePageType, 10);
        sViewsWithIds.put(R.id.siPrintCodePageFont, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCpclParameterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built while the arguments are evaluated, before any field of this instance
        // is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCpclParameterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: ssiGBFont is the ninth view parameter but R.id.ssiGBFont was put at slot
        // 2, so it takes bindings[2]; siCodePageType comes first yet takes slot 10.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[10]
            , (com.printer.printertools.widget.SetTextItem) bindings[11]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[8]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[3]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[4]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[5]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[6]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[7]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[2]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[9]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the mapping tag from the root LinearLayout; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work as pending; a single bit is enough here.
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
        boolean variableSet = true;
        // Accepts only variable id 2 and returns false for every other id without changing state.
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.page.CpclParameterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.activity.page.CpclParameterModel Viewmodel) {
        // Assignment only; the dirty flags are left as they are and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to the views; resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
