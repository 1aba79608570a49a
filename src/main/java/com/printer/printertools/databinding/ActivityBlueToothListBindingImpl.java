/*
 * Implements the Bluetooth list binding. One pass of mapBindings locates the root LinearLayout and
 * its five id-bearing views, and the constructor casts them into the superclass fields.
 * invalidateAll sets the dirty flag and executeBindings clears it without writing to any view, so
 * a view model passed to setViewmodel or setVariable is stored but drives no view updates.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueToothListBindingImpl extends ActivityBlueToothListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow the ids below and slot 0 is the root, which gives the array size of
        // 6; lv_bluetooth_device in slot 4 becomes the lvBluetoothDevice field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abvBlueTooth, 1);
        sViewsWithIds.put(R.id.ssiBlueTooth, 2);
        sViewsWithIds.put(R.id.srlRefresh, 3);
        sViewsWithIds.put(R.id.lv_bluetooth_device, 4);
        sViewsWithIds.put(R.id.btn_search, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBlueToothListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBlueToothListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (action bar, button, list, refresh
        // layout, switch item), not slot order, which is why bindings[5] comes before bindings[4].
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (com.printer.printertools.widget.RefreshListView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
                // flag to 0.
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
            // Only a BlueToothListModel or null gets through this cast; any other type throws.
            setViewmodel((com.printer.printertools.activity.blue.BlueToothListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.BlueToothListModel Viewmodel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no field change here ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
