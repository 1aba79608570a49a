/*
 * Creates the concrete binding for activity_hf_setting. A static table assigns 37 view ids to
 * slots 1–37, and mapBindings collects those views plus the root at slot 0 into an array of 38.
 * The private constructor then hands each slot to the parent's named fields. A single dirty-flag
 * word records pending rebinds: invalidateAll sets it and requests a rebind, hasPendingBindings
 * tests it, and executeBindings resets it. No view content is set from the model here.
 */
package com.printer.printertools.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityHfSettingBindingImpl extends ActivityHfSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets a distinct slot; reusing a slot number would make mapBindings drop one of
        // the views and leave the other in the wrong field.
        sViewsWithIds.put(R.id.ivWifiBack, 1);
        sViewsWithIds.put(R.id.rgWifi, 2);
        sViewsWithIds.put(R.id.rb_ap, 3);
        sViewsWithIds.put(R.id.rb_ap_sta, 4);
        sViewsWithIds.put(R.id.rb_sta, 5);
        sViewsWithIds.put(R.id.tvReset, 6);
        sViewsWithIds.put(R.id.tv_model_info, 7);
        sViewsWithIds.put(R.id.tv_recon, 8);
        sViewsWithIds.put(R.id.ll_ap, 9);
        sViewsWithIds.put(R.id.tv_ap_info, 10);
        sViewsWithIds.put(R.id.ed_ap_ssid, 11);
        sViewsWithIds.put(R.id.tv_ap_ssid_result, 12);
        sViewsWithIds.put(R.id.ed_ap_pwd, 13);
        sViewsWithIds.put(R.id.tv_ap_pwd_result, 14);
        sViewsWithIds.put(R.id.ed_ap_ip, 15);
        sViewsWithIds.put(R.id.tv_ap_ip_result, 16);
        sViewsWithIds.put(R.id.ed_ap_mask, 17);
        sViewsWithIds.put(R.id.tv_ap_mask_result, 18);
        sViewsWithIds.put(R.id.ll_sta, 19);
        sViewsWithIds.put(R.id.tv_sta_info, 20);
        sViewsWithIds.put(R.id.ed_sta_ssid, 21);
        sViewsWithIds.put(R.id.tv_wifi_list, 22);
        sViewsWithIds.put(R.id.tv_sta_ssid_result, 23);
        sViewsWithIds.put(R.id.ed_sta_pwd, 24);
        sViewsWithIds.put(R.id.tv_sta_pwd_result, 25);
        sViewsWithIds.put(R.id.swDHCP, 26);
        sViewsWithIds.put(R.id.tv_sta_dhcp_result, 27);
        sViewsWithIds.put(R.id.ll_dhcp, 28);
        sViewsWithIds.put(R.id.ed_sta_ip, 29);
        sViewsWithIds.put(R.id.tv_sta_ip_result, 30);
        sViewsWithIds.put(R.id.ed_sta_mask, 31);
        sViewsWithIds.put(R.id.tv_sta_mask_result, 32);
        sViewsWithIds.put(R.id.ed_sta_gateway, 33);
        sViewsWithIds.put(R.id.tv_sta_gateway_result, 34);
        sViewsWithIds.put(R.id.ed_sta_dns, 35);
        sViewsWithIds.put(R.id.tv_sta_dns_result, 36);
        // Highest slot is 37, which is why the array below is sized 38.
        sViewsWithIds.put(R.id.btn_setting, 37);
    }

    public ActivityHfSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array length: root slot 0 plus slots 1–37. Any new id needs a new slot and a
        // larger length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityHfSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slot numbers jump:
        // btnSetting, the second argument, comes from slot 37, and edApIp, the third, from slot
        // 15.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[37]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[24]
            , (android.widget.AutoCompleteTextView) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.Switch) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        // The root is exposed as activityMain, so its layout tag is cleared through that field
        // before setRootTag attaches this binding to it.
        this.activityMain.setTag(null);
        setRootTag(root);
        // Field initializers ran before this body, so the all-ones start value becomes 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means a rebind is pending; executeBindings later brings it back to 0.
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
        // Only variable id 2 maps to the model. A wrong object type throws ClassCastException, and
        // other ids return false.
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.hfwifinew.activity.HFSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.hfwifinew.activity.HFSettingModel Viewmodel) {
        // Stores the model only; no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library no tracked field change needs a rebind; the parent was
        // told there are 0 such fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state under the same lock used by invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
