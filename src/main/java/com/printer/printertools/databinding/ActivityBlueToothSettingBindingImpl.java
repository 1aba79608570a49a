/*
 * Connects the Bluetooth setting layout to the fields of ActivityBlueToothSettingBinding. That
 * covers 56 views that have ids, plus the root LinearLayout. The static table gives each view id a
 * slot, and mapBindings fills a 57-entry array from the inflated tree. The private constructor
 * casts each slot into the superclass constructor and then marks the binding dirty. The dirty flag
 * word, guarded by synchronizing on this, is the only state the methods share: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it. Nothing in this class writes
 * viewmodel values into the views.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueToothSettingBindingImpl extends ActivityBlueToothSettingBinding {

    /**
     * A null value tells mapBindings there are no included layouts to bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array. Index 0 is kept for the
        // root, so the indices run from 1 to 56. Changing an index here means changing the
        // matching bindings[] cast in the private constructor as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abvBlueToothSetting, 1);
        sViewsWithIds.put(R.id.btnScanBluetooth, 2);
        sViewsWithIds.put(R.id.tvVersion, 3);
        sViewsWithIds.put(R.id.rlDeviceName, 4);
        sViewsWithIds.put(R.id.tvDevicename, 5);
        sViewsWithIds.put(R.id.etDeviceName, 6);
        sViewsWithIds.put(R.id.rlBLDeviceName, 7);
        sViewsWithIds.put(R.id.tvBLDevicename, 8);
        sViewsWithIds.put(R.id.etBLDeviceName, 9);
        sViewsWithIds.put(R.id.cbSuffix, 10);
        sViewsWithIds.put(R.id.rlPairCode, 11);
        sViewsWithIds.put(R.id.tvPairCode, 12);
        sViewsWithIds.put(R.id.etPairCode, 13);
        sViewsWithIds.put(R.id.rlDeviceType, 14);
        sViewsWithIds.put(R.id.tvDeviceType, 15);
        sViewsWithIds.put(R.id.spDeviceType, 16);
        sViewsWithIds.put(R.id.rlWorkMode, 17);
        sViewsWithIds.put(R.id.tvWorkMode, 18);
        sViewsWithIds.put(R.id.spWorkMode, 19);
        sViewsWithIds.put(R.id.rlMultiConnectMode, 20);
        sViewsWithIds.put(R.id.tvMultiConnect, 21);
        sViewsWithIds.put(R.id.spMultiConnectMode, 22);
        sViewsWithIds.put(R.id.rlSpeedMode, 23);
        sViewsWithIds.put(R.id.tvSpeedMode, 24);
        sViewsWithIds.put(R.id.spSpeedMode, 25);
        sViewsWithIds.put(R.id.rlSecurityConnectMethod, 26);
        sViewsWithIds.put(R.id.tvSecurityConnectMethod, 27);
        sViewsWithIds.put(R.id.spSecurityConnectMethod, 28);
        sViewsWithIds.put(R.id.rlEasyPaire, 29);
        sViewsWithIds.put(R.id.tvEasyPaire, 30);
        sViewsWithIds.put(R.id.spEasyPaire, 31);
        sViewsWithIds.put(R.id.rlReconnect, 32);
        sViewsWithIds.put(R.id.tvReconnect, 33);
        sViewsWithIds.put(R.id.spReconnect, 34);
        sViewsWithIds.put(R.id.rl_auto_conn, 35);
        sViewsWithIds.put(R.id.tv_auto_conn, 36);
        sViewsWithIds.put(R.id.sp_auto_conn, 37);
        sViewsWithIds.put(R.id.rl_volume, 38);
        sViewsWithIds.put(R.id.volume, 39);
        sViewsWithIds.put(R.id.sp_volume, 40);
        sViewsWithIds.put(R.id.rlSPPAutoConn, 41);
        sViewsWithIds.put(R.id.tvSPPAutoConn, 42);
        sViewsWithIds.put(R.id.spAutoconnect, 43);
        sViewsWithIds.put(R.id.rlShortConnection, 44);
        sViewsWithIds.put(R.id.tvShortConnection, 45);
        sViewsWithIds.put(R.id.spShortConnection, 46);
        sViewsWithIds.put(R.id.rlWechat, 47);
        sViewsWithIds.put(R.id.tvWechat, 48);
        sViewsWithIds.put(R.id.spWechat, 49);
        sViewsWithIds.put(R.id.rlConnectMode, 50);
        sViewsWithIds.put(R.id.tvConnect, 51);
        sViewsWithIds.put(R.id.spConnectMode, 52);
        sViewsWithIds.put(R.id.btnAllWrite, 53);
        sViewsWithIds.put(R.id.btnSaveProfile, 54);
        sViewsWithIds.put(R.id.btnLoadNewProfile, 55);
        sViewsWithIds.put(R.id.btnLoadLastProfile, 56);
    }
    /**
     * Starts as -1L, with all bits set, but the constructor's invalidateAll replaces it with 0x2L
     * before any other method can read it.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view is held in slot 0 of the bindings array and has no entry in sViewsWithIds.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityBlueToothSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 57 is the slot count: the root at 0 plus the 56 mapped ids, so the highest index, 56,
        // still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private ActivityBlueToothSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast picks its slot by index. For example, bindings[53], mapped from btnAllWrite, is the
        // second view argument. The 0 is the local field count: no observable fields are tracked,
        // which is consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[53]
            , (android.widget.Button) bindings[56]
            , (android.widget.Button) bindings[55]
            , (android.widget.Button) bindings[54]
            , (android.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Spinner) bindings[37]
            , (android.widget.Spinner) bindings[43]
            , (android.widget.Spinner) bindings[52]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.Spinner) bindings[31]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.Spinner) bindings[46]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.Spinner) bindings[40]
            , (android.widget.Spinner) bindings[49]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[39]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already read the inflated tree, so the root's layout tag is cleared
        // here.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Called last, so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, so hasPendingBindings returns true until executeBindings sets the
                // word back to 0. The lock keeps this write consistent with reads made under the
                // same monitor.
                mDirtyFlags = 0x2L;
        }
        // Runs outside the lock and asks the base class to schedule executeBindings rather than
        // performing bindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; after invalidateAll the word is 0x2, which is
            // not 0, so the method returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // An unknown id leaves the binding unchanged and returns false, so the caller can tell
        // that the variable does not belong to this layout.
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            // Throws ClassCastException if variable is not a BlueToothSettingModel. A null passes
            // the cast and sets the viewmodel to null.
            setViewmodel((com.printer.printertools.activity.blue.BlueToothSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.printer.printertools.activity.blue.BlueToothSettingModel Viewmodel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind, so the views are
        // not updated when a new viewmodel arrives.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since the local field count is 0, so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every dirty bit without writing any value into the views, which ends the
            // pending state set by invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
