/*
 * Builds the activity_ap_config binding from an inflated view tree and tracks whether a rebind is
 * pending. The public constructor lets mapBindings walk the root and place each view listed in
 * sViewsWithIds into an 11-slot array, with slot 0 holding the root. The private constructor casts
 * those slots into the parent's fields. One dirty-flag field is set by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings. No view is ever written from the model.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;

public class ActivityApConfigBindingImpl extends ActivityApConfigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Sets the slot for each view id. For example, R.id.ed_sta_pwd maps to 8, so bindings[8]
        // becomes edStaPwd below. Slots 1 to 10 must stay distinct and below the count of 11
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivWifiBack, 1);
        sViewsWithIds.put(R.id.tv_model_info, 2);
        sViewsWithIds.put(R.id.tv_recon, 3);
        sViewsWithIds.put(R.id.ll_sta, 4);
        sViewsWithIds.put(R.id.tv_sta_info, 5);
        sViewsWithIds.put(R.id.ed_sta_ssid, 6);
        sViewsWithIds.put(R.id.tv_wifi_list, 7);
        sViewsWithIds.put(R.id.ed_sta_pwd, 8);
        sViewsWithIds.put(R.id.swDHCP, 9);
        sViewsWithIds.put(R.id.btn_setting, 10);
    }

    public ActivityApConfigBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityApConfigBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's plain tag after mapBindings has used it. setRootTag then stores this
        // binding on the root so later lookups find it.
        this.activityMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. executeBindings ignores which bits are set, so any nonzero
                // value would schedule the rebind the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use. A nonzero flag
            // means a rebind is still owed.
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
            setViewmodel((com.printer.printertools.hfwifinew.activity.ApConfigModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.hfwifinew.activity.ApConfigModel Viewmodel) {
        // Stores the model without touching mDirtyFlags or calling requestRebind, so no view
        // changes.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flags, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
