/*
 * Turns the railway layout's root LinearLayout and six id-tagged views into a bindings array and
 * passes the typed views to the parent. It then keeps a dirty bit mask guarded by this object's
 * lock. invalidateAll sets the mask and requests a rebind, hasPendingBindings reports whether it
 * is non-zero, and executeBindings clears it. The RailwayModel is stored by setViewmodel, but no
 * view is updated from it here.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityRailwayBindingImpl extends ActivityRailwayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 hold the tagged views; slot 0 is left for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivConnectState, 1);
        sViewsWithIds.put(R.id.tv_main_title, 2);
        sViewsWithIds.put(R.id.setting_wifi, 3);
        sViewsWithIds.put(R.id.hiConnectWifi, 4);
        sViewsWithIds.put(R.id.hiSelfTest, 5);
        sViewsWithIds.put(R.id.hiDownloadModel, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRailwayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRailwayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's parameters, not the slot order. For example,
        // hiConnectWifi, the first argument, comes from slot 4, and ivConnectState comes from slot
        // 1.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.HomeItem) bindings[4]
            , (com.printer.printertools.widget.HomeItem) bindings[6]
            , (com.printer.printertools.widget.HomeItem) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.printer.printertools.widget.HomeItem) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then associates this binding with the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single pending bit, so hasPendingBindings returns true until
                // executeBindings resets the mask to 0.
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
        // 2 is the generated id of the "viewmodel" variable
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.RailwayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.RailwayModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the mask; no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
