/*
 * Resolves the five id-tagged views and the root LinearLayout of the product model layout into one
 * array and hands them to the parent constructor. It then tracks pending work in the mDirtyFlags
 * bit mask. invalidateAll sets the mask and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it, all under this object's lock. The model given to setViewmodel is
 * only stored, and no view reads from it here.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityProductModelBindingImpl extends ActivityProductModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abvTitle, 1);
        sViewsWithIds.put(R.id.sp_model, 2);
        sViewsWithIds.put(R.id.tv_outer_box, 3);
        sViewsWithIds.put(R.id.tv_beer, 4);
        sViewsWithIds.put(R.id.btn_scan, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityProductModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root at slot 0 plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityProductModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot registered for that id; for example, btnScan comes from slot 5
        // because R.id.btn_scan was put at 5. A local field count of 0 matches onFieldChange
        // observing nothing.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending flag, so hasPendingBindings reports true until executeBindings
                // resets the mask to 0.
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
            setViewmodel((com.printer.printertools.activity.ProductModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.ProductModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; running the pending bindings only clears the mask.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
