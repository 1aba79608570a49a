/*
 * Concrete binding for activity_bw226_setting, built in two steps. A static table maps each view
 * id to a slot index, and the public constructor has ViewDataBinding.mapBindings walk the root
 * view and fill a 19-slot array from that table. The private constructor then passes the slots to
 * the parent in its parameter order. The long mDirtyFlags, guarded by synchronized(this), records
 * whether a rebinding pass is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBw226SettingBindingImpl extends ActivityBw226SettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no child bindings are merged into this one.
        sIncludes = null;
        // Slots run from 1 to 18 in layout order, and slot 0 is kept for the root LinearLayout, so
        // the array size given to mapBindings is 18 + 1 = 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivWifiBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.rgWifi, 3);
        sViewsWithIds.put(R.id.rb_ap, 4);
        sViewsWithIds.put(R.id.rb_sta, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
        sViewsWithIds.put(R.id.ll_ap, 7);
        sViewsWithIds.put(R.id.ed_ap_ssid, 8);
        sViewsWithIds.put(R.id.ed_ap_pwd, 9);
        sViewsWithIds.put(R.id.ed_ap_ip, 10);
        sViewsWithIds.put(R.id.ll_sta, 11);
        sViewsWithIds.put(R.id.ed_sta_ssid, 12);
        sViewsWithIds.put(R.id.ed_sta_pwd, 13);
        sViewsWithIds.put(R.id.swDHCP, 14);
        sViewsWithIds.put(R.id.ll_dhcp, 15);
        sViewsWithIds.put(R.id.ed_sta_ip, 16);
        sViewsWithIds.put(R.id.tv_logcat, 17);
        sViewsWithIds.put(R.id.btn_setting, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBw226SettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is evaluated as an argument, so the array exists before the private
        // constructor assigns the final view fields from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityBw226SettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: btnSetting is the first parameter, but R.id.btn_setting was
        // put at slot 18, so it receives bindings[18]; tvTitle, the last parameter, receives slot
        // 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.Switch) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping; setRootTag then stores this binding
        // on the root view so the view can be traced back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit; any nonzero value keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Only id 2 is recognised; any other id leaves the binding unchanged and returns false,
        // which tells the caller the variable does not belong to this layout.
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.blue.BW226SettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.activity.blue.BW226SettingModel Viewmodel) {
        // Only stores the reference; it neither touches mDirtyFlags nor requests a rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 local fields, so no observables are registered and
        // this always reports that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view expressions are evaluated here; the pass only resets the flags so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
