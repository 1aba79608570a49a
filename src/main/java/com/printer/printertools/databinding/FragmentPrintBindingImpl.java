/*
 * Concrete binding for the print layout that finds 33 views by id, passes them to the parent
 * constructor and keeps pending work in one long of dirty flags. The constructor maps the tree
 * into a slot array, hands the slots on in the parent's parameter order, tags the root and calls
 * invalidateAll. That call sets a flag and requests a rebind. executeBindings only clears the
 * flags, and setViewmodel only stores the model, so no view is written from the model. No
 * observable fields are registered, so onFieldChange never reports a change.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentPrintBindingImpl extends FragmentPrintBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order in which ids are put here, from 1 to 33; slot 0 is the
        // root LinearLayout, which has no entry.
        sViewsWithIds.put(R.id.rl_home_title, 1);
        sViewsWithIds.put(R.id.tv_scan, 2);
        sViewsWithIds.put(R.id.ivConnectState, 3);
        sViewsWithIds.put(R.id.tv_main_title, 4);
        sViewsWithIds.put(R.id.tvDevicesInfo, 5);
        sViewsWithIds.put(R.id.btn_nfc, 6);
        sViewsWithIds.put(R.id.tvBlueTooth, 7);
        sViewsWithIds.put(R.id.tvBLeBlueTooth, 8);
        sViewsWithIds.put(R.id.tvUSB, 9);
        sViewsWithIds.put(R.id.tvWIFI, 10);
        sViewsWithIds.put(R.id.tvSerialPort, 11);
        sViewsWithIds.put(R.id.sp_command, 12);
        sViewsWithIds.put(R.id.v_top_line, 13);
        sViewsWithIds.put(R.id.sp_page, 14);
        sViewsWithIds.put(R.id.parameter, 15);
        sViewsWithIds.put(R.id.cb_print, 16);
        sViewsWithIds.put(R.id.cb_state, 17);
        sViewsWithIds.put(R.id.btn_print, 18);
        sViewsWithIds.put(R.id.hi_MaxiCode, 19);
        sViewsWithIds.put(R.id.hi_print_flash, 20);
        sViewsWithIds.put(R.id.hi_pdf, 21);
        sViewsWithIds.put(R.id.hi_disconnect, 22);
        sViewsWithIds.put(R.id.hi_production_test, 23);
        sViewsWithIds.put(R.id.ll_ribbon, 24);
        sViewsWithIds.put(R.id.sp_speed, 25);
        sViewsWithIds.put(R.id.sp_density, 26);
        sViewsWithIds.put(R.id.hi_ribbon_test, 27);
        sViewsWithIds.put(R.id.hi_continuous_printing, 28);
        sViewsWithIds.put(R.id.hi_query_status, 29);
        sViewsWithIds.put(R.id.hi_check_power, 30);
        sViewsWithIds.put(R.id.hi_check_model, 31);
        sViewsWithIds.put(R.id.hi_multiple_devices, 32);
        sViewsWithIds.put(R.id.hi_set_ip, 33);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPrintBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: the 33 ids above plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentPrintBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter order, so the slot indices jump
        // around. The first argument, btnNfc, is slot 6 (R.id.btn_nfc), and the fifth,
        // hiCheckModel, is slot 31 (R.id.hi_check_model).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (com.printer.printertools.widget.HomeItem) bindings[31]
            , (com.printer.printertools.widget.HomeItem) bindings[30]
            , (com.printer.printertools.widget.HomeItem) bindings[28]
            , (com.printer.printertools.widget.HomeItem) bindings[22]
            , (com.printer.printertools.widget.HomeItem) bindings[19]
            , (com.printer.printertools.widget.HomeItem) bindings[32]
            , (com.printer.printertools.widget.HomeItem) bindings[21]
            , (com.printer.printertools.widget.HomeItem) bindings[20]
            , (com.printer.printertools.widget.HomeItem) bindings[23]
            , (com.printer.printertools.widget.HomeItem) bindings[29]
            , (com.printer.printertools.widget.HomeItem) bindings[27]
            , (com.printer.printertools.widget.HomeItem) bindings[33]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is filled from the root view itself rather than from the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer has already run after super(), so the flags change here
                // from all ones to 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending work; this holds from construction until
            // executeBindings sets the flags to 0.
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
            setViewmodel((com.printer.printertools.fragment.homepage.PrintViewModel) variable);
        }
        else {
            // Any id other than 2 is reported as not handled, so the caller can tell the variable
            // belongs elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.fragment.homepage.PrintViewModel Viewmodel) {
        // Only stores the reference; no flag is set and no rebind is requested, so
        // hasPendingBindings is unaffected.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count passed up is 0, so nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here, so clearing the flags is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
