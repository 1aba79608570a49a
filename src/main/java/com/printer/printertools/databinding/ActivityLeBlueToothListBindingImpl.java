/*
 * Concrete binding for activity_le_blue_tooth_list. It maps the root and four id-bearing views
 * into a 5-slot array, casts them into the base fields, and holds a dirty-flag word for pending
 * rebinds. Because nothing reads the model, executeBindings just clears the flags and setViewmodel
 * just stores the reference.
 */
package com.printer.printertools.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BleBlueToothListModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.RefreshListView;

public class ActivityLeBlueToothListBindingImpl extends ActivityLeBlueToothListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 4 come from this table; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.abvBlueTooth, 1);
        sViewsWithIds.put(R.id.srlRefresh, 2);
        sViewsWithIds.put(R.id.lv_bluetooth_device, 3);
        sViewsWithIds.put(R.id.btn_search, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLeBlueToothListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the 4 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLeBlueToothListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order decides placement. For example, btnSearch takes bindings[4], the
        // slot of R.id.btn_search, and srlRefresh takes bindings[2].
        super(bindingComponent, root, 0
            , (ActionBarView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (RefreshListView) bindings[3]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped, before setRootTag records this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2, so a rebind is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2 under the lock.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setViewmodel((BleBlueToothListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable BleBlueToothListModel Viewmodel) {
        // No rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
