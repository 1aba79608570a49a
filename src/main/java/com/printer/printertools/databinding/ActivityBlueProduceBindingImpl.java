/*
 * Connects the inflated produce-screen layout to typed view references for its base binding class.
 * A static table maps 22 view ids to slots in an array that mapBindings fills from the view tree.
 * The private constructor casts each slot into the superclass constructor and then marks the
 * binding dirty. executeBindings writes nothing to the views, so the dirty flag only records
 * whether a rebind is pending.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueProduceBindingImpl extends ActivityBlueProduceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with the slot in the bindings array where mapBindings stores
        // that view. Slot 0 is kept for the root LinearLayout, so the highest slot, 22 for btnHFD,
        // sets the array size of 23 used in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tv_mac, 2);
        sViewsWithIds.put(R.id.tv_pin, 3);
        sViewsWithIds.put(R.id.rl_content, 4);
        sViewsWithIds.put(R.id.cb_spp, 5);
        sViewsWithIds.put(R.id.ed_spp, 6);
        sViewsWithIds.put(R.id.cb_add_name, 7);
        sViewsWithIds.put(R.id.cb_reduce_name, 8);
        sViewsWithIds.put(R.id.cb_spp_mac, 9);
        sViewsWithIds.put(R.id.cb_ble, 10);
        sViewsWithIds.put(R.id.ed_ble, 11);
        sViewsWithIds.put(R.id.cb_ble_mac, 12);
        sViewsWithIds.put(R.id.cb_add_ble, 13);
        sViewsWithIds.put(R.id.spBle, 14);
        sViewsWithIds.put(R.id.cb_pin, 15);
        sViewsWithIds.put(R.id.ed_pin, 16);
        sViewsWithIds.put(R.id.cb_add_pin, 17);
        sViewsWithIds.put(R.id.cb_reduce_pin, 18);
        sViewsWithIds.put(R.id.btnCheckPin, 19);
        sViewsWithIds.put(R.id.btnCheckSpp, 20);
        sViewsWithIds.put(R.id.btnCheckBle, 21);
        sViewsWithIds.put(R.id.btnHFD, 22);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBlueProduceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 must stay one more than the largest slot in sViewsWithIds; an id added with slot 23
        // and no larger size would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityBlueProduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example bindings[21] comes first because slot 21 holds btnCheckBle. Swapping two
        // arguments of the same widget type here would still compile and cast, but each field
        // would get the other's view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[22]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.Spinner) bindings[14]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root after mapping, then setRootTag records this binding on
        // the root view so the binding can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first requested rebind happens only after every view field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set and is narrowed here to 0x2L; any nonzero
                // value makes hasPendingBindings report true until executeBindings resets it to 0.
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
            // Null passes the cast, but an object of any other type makes it throw
            // ClassCastException.
            setViewmodel((com.printer.printertools.activity.blue.BlueToothNameSettingModel) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.BlueToothNameSettingModel Viewmodel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so a rebind after invalidateAll leaves every view as it was.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observed field is registered and no
        // change can schedule a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
