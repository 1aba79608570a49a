/*
 * Builds the activity_blue_function binding. mapBindings walks the root and fills a 7-slot array
 * from the id table, with slot 0 as the root LinearLayout. The private constructor hands slots 1
 * to 6 to the parent's fields. A dirty flag guarded by the binding's monitor records a pending
 * rebind from invalidateAll until executeBindings clears it. The model is stored but updates no
 * view.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueFunctionBindingImpl extends ActivityBlueFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot. For example, R.id.siPressure maps to 6, so bindings[6]
        // becomes siPressure in the constructor. mapBindings is told there are 7 slots, so the
        // highest slot must stay at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.siBlueTooth, 2);
        sViewsWithIds.put(R.id.siBlueProduce, 3);
        sViewsWithIds.put(R.id.siBlueToothDebug, 4);
        sViewsWithIds.put(R.id.siBlueNet, 5);
        sViewsWithIds.put(R.id.siPressure, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBlueFunctionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBlueFunctionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes siBlueNet, siBlueProduce, siBlueTooth, siBlueToothDebug, siPressure,
        // title in that order, so the slots are read as 5, 3, 2, 4, 6, 1.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[5]
            , (com.printer.printertools.widget.SetTextItem) bindings[3]
            , (com.printer.printertools.widget.SetTextItem) bindings[2]
            , (com.printer.printertools.widget.SetTextItem) bindings[4]
            , (com.printer.printertools.widget.SetTextItem) bindings[6]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        // Slot 0 is always the root. Its tag is cleared once mapBindings is done, and setRootTag
        // then links the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value schedules a rebind. executeBindings does not look at
                // individual bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has reset the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            // A non-null object of another type throws ClassCastException. Null is accepted and
            // clears the model.
            setViewmodel((com.printer.printertools.activity.blue.BlueFunctionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.BlueFunctionModel Viewmodel) {
        // Only assigns the field, so callers see no view update.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
