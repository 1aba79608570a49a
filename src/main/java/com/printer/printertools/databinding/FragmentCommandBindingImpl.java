/*
 * Concrete fragment_command binding. It resolves the three id-bearing views and the root
 * RelativeLayout through mapBindings, then tracks pending work in a single dirty-flag word.
 * invalidateAll, which runs at the end of construction, marks work and requests a rebind.
 * executeBindings resets the flags without changing any view.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.fragment.bluetooth.CommandModel;

public class FragmentCommandBindingImpl extends FragmentCommandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the indexes cast in the private constructor: srlRefresh gets
        // slot 1, lvCommand slot 2 and tvAdd slot 3.
        sViewsWithIds.put(R.id.srlRefresh, 1);
        sViewsWithIds.put(R.id.lvCommand, 2);
        sViewsWithIds.put(R.id.tvAdd, 3);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentCommandBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root RelativeLayout at 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCommandBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root, and setRootTag then attaches this binding to the
        // root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, so hasPendingBindings reports true until executeBindings runs.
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
        // Accepts id 2 only. The cast to CommandModel throws for a non-null object of another
        // type, and any other id yields false.
        if (2 == variableId) {
            setViewmodel((CommandModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable CommandModel Viewmodel) {
        // Assigns the field only. No flag is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags, ending the pending state that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
