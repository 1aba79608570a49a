/*
 * Concrete binding for activity_hfwifi_setting. It maps the root and 27 id-bearing views into a
 * 28-slot array once, casts each slot into the base class fields, and keeps a dirty-flag word that
 * records whether a rebind is pending. No expression in this binding reads the model, so
 * executeBindings only clears the flags and setViewmodel only stores the reference. Construction
 * ends with invalidateAll, which requests a rebind that later runs executeBindings.
 */
package com.printer.printertools.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.activity.HFWifiSettingModel;

public class ActivityHfwifiSettingBindingImpl extends ActivityHfwifiSettingBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 to 27
     * follow this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivWifiBack, 1);
        sViewsWithIds.put(R.id.rgWifi, 2);
        sViewsWithIds.put(R.id.rb_ap, 3);
        sViewsWithIds.put(R.id.rb_ap_sta, 4);
        sViewsWithIds.put(R.id.tvReset, 5);
        sViewsWithIds.put(R.id.tv_ip, 6);
        sViewsWithIds.put(R.id.tv_id, 7);
        sViewsWithIds.put(R.id.ed_port, 8);
        sViewsWithIds.put(R.id.btn_setting_port, 9);
        sViewsWithIds.put(R.id.ll_baud, 10);
        sViewsWithIds.put(R.id.sp_baudrate, 11);
        sViewsWithIds.put(R.id.btn_setting_baud, 12);
        sViewsWithIds.put(R.id.ll_ap, 13);
        sViewsWithIds.put(R.id.ed_ap_ssid, 14);
        sViewsWithIds.put(R.id.ed_ap_pwd, 15);
        sViewsWithIds.put(R.id.ed_ap_ip, 16);
        sViewsWithIds.put(R.id.ed_ap_gateway, 17);
        sViewsWithIds.put(R.id.ll_sta, 18);
        sViewsWithIds.put(R.id.ed_sta_ssid, 19);
        sViewsWithIds.put(R.id.ed_sta_pwd, 20);
        sViewsWithIds.put(R.id.swDHCP, 21);
        sViewsWithIds.put(R.id.ll_dhcp, 22);
        sViewsWithIds.put(R.id.ed_sta_ip, 23);
        sViewsWithIds.put(R.id.ed_sta_gateway, 24);
        sViewsWithIds.put(R.id.ed_sta_mask, 25);
        sViewsWithIds.put(R.id.ed_sta_dns, 26);
        sViewsWithIds.put(R.id.btn_setting, 27);
    }

    public ActivityHfwifiSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one root slot plus the 27 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityHfwifiSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not table order. For
        // example, activityMain takes slot 0, and btnSetting comes second and takes bindings[27],
        // the slot of R.id.btn_setting. The leading 0 is the local field count, which matches
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Switch) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Once mapBindings has read the root's tag, the tag is cleared, and setRootTag then
        // records this binding on the root view.
        this.activityMain.setTag(null);
        setRootTag(root);
        // The mDirtyFlags field is set to all ones before this body runs. This call then
        // overwrites it with 0x2, so hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and drops any other bits. The lock keeps the value consistent
                // with executeBindings and hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; the base class schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Zero means executeBindings has run since the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. The cast throws ClassCastException for an object of
        // another type, while null passes through and clears the model. Any other id returns false
        // and changes nothing.
        if (2 == variableId) {
            setViewmodel((HFWifiSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable HFWifiSettingModel Viewmodel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count is 0 and no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
