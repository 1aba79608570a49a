/*
 * Binds activity_pressure: it maps the root into an 8-slot array and passes seven views to the
 * parent in name order. It then tags the root and marks itself dirty. mDirtyFlags is shared under
 * the object lock by invalidateAll, hasPendingBindings and executeBindings. Because
 * executeBindings only clears the flag, setting the model never updates a view.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityPressureBindingImpl extends ActivityPressureBinding {

    /**
     * No included layouts, so mapping covers only the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot in layout order. Slot 0 is the root LinearLayout, so the ids fill
        // slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abvBlueTooth, 1);
        sViewsWithIds.put(R.id.rgInstruction, 2);
        sViewsWithIds.put(R.id.esc, 3);
        sViewsWithIds.put(R.id.tsc, 4);
        sViewsWithIds.put(R.id.cpcl, 5);
        sViewsWithIds.put(R.id.tlTitle, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPressureBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root slot plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPressureBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the parent's name order. For example, cpcl comes from slot 5 but is
        // the second view argument, and viewpager comes from slot 7 and goes last.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[2]
            , (android.support.design.widget.TabLayout) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups on that view return it.
        setRootTag(root);
        // Starts dirty so one pass of executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x2, replaces the initial -1; nonzero means work is pending.
                mDirtyFlags = 0x2L;
        }
        // Runs outside the lock and only schedules the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Takes the lock to read the flag consistently with the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Becomes false for any id other than the model's, so the caller learns the value was not
        // used.
        boolean variableSet = true;
        // 2 is the id of the viewmodel variable
        if (2 == variableId) {
            // Casting throws ClassCastException when a non-PressureModel, non-null value is passed
            // for this id.
            setViewmodel((com.printer.printertools.activity.blue.PressureModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.PressureModel Viewmodel) {
        // Stores the reference only, with no dirty bit and no rebind request.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (local count 0), so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag, so hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
