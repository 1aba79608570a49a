/*
 * Concrete binding for the menu layout. A static id table tells mapBindings which array slot each
 * SetItem lands in, and the private constructor passes those slots to the parent in its parameter
 * order. mDirtyFlags records pending work: invalidateAll sets it and requests a rebind,
 * hasPendingBindings tests it, and executeBindings clears it, because no expression here reads the
 * view model. setVariable accepts only variable id 2.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityMenuBindingImpl extends ActivityMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root LinearLayout, so the items occupy slots 1 to 5; the
        // private constructor's casts depend on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.siPrint, 1);
        sViewsWithIds.put(R.id.siWiFi, 2);
        sViewsWithIds.put(R.id.siBlueNet, 3);
        sViewsWithIds.put(R.id.siBlueTooth, 4);
        sViewsWithIds.put(R.id.siCheckUpdate, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root in slot 0 plus the five mapped items.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4, 5, 1 and 2 become siBlueNet, siBlueTooth, siCheckUpdate, siPrint and siWiFi,
        // following the parent's alphabetical parameter order.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetItem) bindings[3]
            , (com.printer.printertools.widget.SetItem) bindings[4]
            , (com.printer.printertools.widget.SetItem) bindings[5]
            , (com.printer.printertools.widget.SetItem) bindings[1]
            , (com.printer.printertools.widget.SetItem) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag string so that setRootTag can store this binding on the root
        // instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x2 is the only bit this class uses.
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
        // 2 is the id of the viewmodel variable
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.MenuModel) variable);
        }
        else {
            // Any id other than 2 is ignored and signalled with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.MenuModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With local field count 0, nothing is observed, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that hasPendingBindings takes, so the two stay
            // consistent across threads.
            mDirtyFlags = 0;
        }
    }
}
