/*
 * Concrete binding for activity_ip_setting. It maps the root plus 16 id-bearing views into a
 * 17-slot array, casts each slot into the base class fields, and keeps the root LinearLayout in
 * its own private field. A dirty-flag word records whether a rebind is pending. Since no
 * expression reads the model, executeBindings only clears the flags and setViewmodel only stores
 * the reference.
 */
package com.printer.printertools.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.udpsetting.IpSettingModel;

public class ActivityIpSettingBindingImpl extends ActivityIpSettingBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings. Slots 1 to 16 come from here, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.abvIp, 1);
        sViewsWithIds.put(R.id.tv_conn_info, 2);
        sViewsWithIds.put(R.id.tv_conn_wifi, 3);
        sViewsWithIds.put(R.id.srlRefresh, 4);
        sViewsWithIds.put(R.id.tv_udp_list, 5);
        sViewsWithIds.put(R.id.lv_udp_device, 6);
        sViewsWithIds.put(R.id.ll_same_net, 7);
        sViewsWithIds.put(R.id.et_ip, 8);
        sViewsWithIds.put(R.id.btn_connect, 9);
        sViewsWithIds.put(R.id.ll_ping, 10);
        sViewsWithIds.put(R.id.pb_load, 11);
        sViewsWithIds.put(R.id.load_tips, 12);
        sViewsWithIds.put(R.id.tv_error_tips, 13);
        sViewsWithIds.put(R.id.et_new_ip, 14);
        sViewsWithIds.put(R.id.btn_setting, 15);
        sViewsWithIds.put(R.id.btn_selftest, 16);
    }
    /**
     * Root view from slot 0; the constructor uses it only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIpSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root slot plus the 16 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityIpSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order. For example, abvIp takes bindings[1], and
        // btnConnect takes bindings[9], the slot of R.id.btn_connect.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.printer.printertools.widget.RefreshListView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has read the root's tag, it is cleared, and setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x2, so a rebind is pending
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2 under the lock, then requests the rebind outside it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, and the cast throws for a non-model object. Other ids return
        // false with no change.
        if (2 == variableId) {
            setViewmodel((IpSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable IpSettingModel Viewmodel) {
        // Stores the reference only, with no dirty bit and no rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all the bind step does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
