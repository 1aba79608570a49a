/*
 * Connects the BW226 LE setting layout's 18 views that have ids, plus its LinearLayout root, to
 * the fields of ActivityBw226LeSettingBinding. The static table gives each id a slot from 1 to 18,
 * and mapBindings fills a 19-entry array. The private constructor casts each slot into the
 * superclass parameter order, clears the root's tag, registers the binding on the root and calls
 * invalidateAll. A synchronized dirty flag word ties the remaining methods together: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBw226LeSettingBindingImpl extends ActivityBw226LeSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's index is the slot the private constructor reads back with bindings[n]; both
        // sides must change together.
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
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x2L.
     */
    private long mDirtyFlags = -1L;
    /**
     * Held in slot 0, which has no entry in sViewsWithIds.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityBw226LeSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 covers the root at slot 0 and the ids mapped to slots 1 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityBw226LeSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not slot order. For example, edApIp is the
        // second parameter and takes bindings[10], mapped from ed_ap_ip, and ivWifiBack takes
        // bindings[1]. The 0 means no observable fields are tracked.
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
        // mapBindings has already read the tree, so the root's layout tag is cleared.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Placed last so every field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is nonzero, so hasPendingBindings returns true from now until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // Requested outside the lock; the base class schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 2 is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            // A non-matching type throws ClassCastException; null clears the stored viewmodel.
            setViewmodel((com.printer.printertools.activity.blue.BW226LeSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.printer.printertools.activity.blue.BW226LeSettingModel Viewmodel) {
        // Stores the reference without marking anything dirty, so the views are not refreshed from
        // it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Sets the word to 0 and writes nothing into the views.
            mDirtyFlags = 0;
        }
    }
}
