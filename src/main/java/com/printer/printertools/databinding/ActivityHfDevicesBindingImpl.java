/*
 * Binds the activity's device-list layout to its binding object. A static table maps four view ids
 * to slots 1–4, and mapBindings fills an array of 5 with those views, putting the root at slot 0.
 * The private constructor then passes them to the parent binding. One dirty-flag word tracks
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it without
 * updating any view.
 */
package com.printer.printertools.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityHfDevicesBindingImpl extends ActivityHfDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are indexes into the bindings array, not parent-constructor order:
        // lv_hf_device sits in slot 3 yet is passed second, after the ActionBarView from slot 1.
        sViewsWithIds.put(R.id.abvWifi, 1);
        sViewsWithIds.put(R.id.srlRefresh, 2);
        sViewsWithIds.put(R.id.lv_hf_device, 3);
        sViewsWithIds.put(R.id.tvInfo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHfDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: root slot 0 plus the four slots above, so it must exceed the
        // highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHfDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to the root, so
        // the binding can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run by now, so this replaces the all-ones start value
        // with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the word to 0.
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
        // Only variable id 2 is accepted. A model of the wrong type throws ClassCastException, and
        // any other id returns false so the caller knows it was ignored.
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.hfwifinew.activity.HFDevicesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.hfwifinew.activity.HFDevicesModel Viewmodel) {
        // Stores the model only; no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
