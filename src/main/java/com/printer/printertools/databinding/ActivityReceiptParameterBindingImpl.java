/*
 * Builds the receipt parameter binding from the layout's root LinearLayout and seventeen id-tagged
 * views. mapBindings gathers them into an array, the parent constructor stores them, and a dirty
 * bit mask records whether bindings are pending. invalidateAll sets the mask and requests a
 * rebind, executeBindings clears it, and hasPendingBindings tests it, all while holding this
 * object's lock. The ReceiptParameterModel is only stored by setViewmodel; nothing here copies its
 * state into the views.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityReceiptParameterBindingImpl extends ActivityReceiptParameterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a fixed slot from 1 to 17 in the bindings array; slot 0 stays free
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ssiDevices, 2);
        sViewsWithIds.put(R.id.ssiBitmap, 3);
        sViewsWithIds.put(R.id.ssiRasterBitmap, 4);
        sViewsWithIds.put(R.id.ssiBitmapMode, 5);
        sViewsWithIds.put(R.id.ssiBitmapDensity, 6);
        sViewsWithIds.put(R.id.ssiDownLoadBitmap, 7);
        sViewsWithIds.put(R.id.ssiBarCode, 8);
        sViewsWithIds.put(R.id.ssiQrcode, 9);
        sViewsWithIds.put(R.id.ssiCut, 10);
        sViewsWithIds.put(R.id.ssiCash, 11);
        sViewsWithIds.put(R.id.ssiFont, 12);
        sViewsWithIds.put(R.id.ssiCodePage, 13);
        sViewsWithIds.put(R.id.ssiCodePageFont, 14);
        sViewsWithIds.put(R.id.ssiTwoColorPrint, 15);
        sViewsWithIds.put(R.id.siColor, 16);
        sViewsWithIds.put(R.id.siColorLevel, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReceiptParameterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: the root plus the seventeen mapped ids. A larger id slot would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityReceiptParameterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots are read out of
        // order. For example, siColor comes first from slot 16, and title comes last from slot 1.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[16]
            , (com.printer.printertools.widget.SetTextItem) bindings[17]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[8]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[3]
            , (com.printer.printertools.widget.SetTextItem) bindings[6]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[5]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[11]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[13]
            , (com.printer.printertools.widget.SetTextItem) bindings[14]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[10]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[2]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[7]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[12]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[9]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[4]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[15]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        // The cast requires the layout's root to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One pending bit is set, so hasPendingBindings returns true until executeBindings
                // sets the mask back to 0.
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
            setViewmodel((com.printer.printertools.activity.page.ReceiptParameterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.page.ReceiptParameterModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0, so no field is observed and no change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Running the pending bindings only resets the mask; no item view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces the mask with 0x2 before
     * any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
