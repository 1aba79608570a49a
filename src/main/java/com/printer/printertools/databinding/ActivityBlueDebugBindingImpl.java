/*
 * Builds the activity_blue_debug binding from an inflated view tree. mapBindings fills a 6-slot
 * array using the id-to-slot table below, and the private constructor casts the slots into the
 * parent's fields while keeping the root privately. A single dirty flag tracks pending rebinds:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. The model is
 * stored but drives no view.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueDebugBindingImpl extends ActivityBlueDebugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: title 1, tv_mac 2, rl_content 3, main_pager 4, dot 5. Slot 0 is the root, which
        // makes 6 entries in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tv_mac, 2);
        sViewsWithIds.put(R.id.rl_content, 3);
        sViewsWithIds.put(R.id.main_pager, 4);
        sViewsWithIds.put(R.id.dot, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBlueDebugBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBlueDebugBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects dot, mainPager, rlContent, title, tvMac in that order, so the slots
        // are read as 5, 4, 3, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v4.view.ViewPager) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout is held only in this private field. Its tag is cleared once
        // mapBindings has used it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind. mDirtyFlags has already been set by its initializer, and
        // this call overwrites it with 0x2.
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
            // Stays true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted. A non-null object other than a BlueDebugModel throws
        // ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.blue.BlueDebugModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.BlueDebugModel Viewmodel) {
        // Assignment only. Neither the dirty flag nor any view changes.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
