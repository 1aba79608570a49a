/*
 * Connects an inflated two-inch label layout to its binding. sViewsWithIds assigns each view id a
 * slot, mapBindings fills an array of those views, and the private constructor hands each slot to
 * the matching base class field. The model is stored but never read by any binding, so one dirty
 * bit only marks that a rebind is pending until executeBindings clears it.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityTwoInchLabelBindingImpl extends ActivityTwoInchLabelBinding {

    /**
     * No included layouts, hence null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 24. Slot 0 is the root, so mapBindings is asked for 25 slots. Here
     * ssiPeel is 9 and ssiReprint is 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.siPageType, 2);
        sViewsWithIds.put(R.id.siGap, 3);
        sViewsWithIds.put(R.id.siBlack, 4);
        sViewsWithIds.put(R.id.siSpeed, 5);
        sViewsWithIds.put(R.id.siDensity, 6);
        sViewsWithIds.put(R.id.siDirection, 7);
        sViewsWithIds.put(R.id.ssiTear, 8);
        sViewsWithIds.put(R.id.ssiPeel, 9);
        sViewsWithIds.put(R.id.ssiReprint, 10);
        sViewsWithIds.put(R.id.ssiFeedKey, 11);
        sViewsWithIds.put(R.id.ssiPauseKey, 12);
        sViewsWithIds.put(R.id.ssiHeadSensor, 13);
        sViewsWithIds.put(R.id.ssiRibbon, 14);
        sViewsWithIds.put(R.id.ssiCut, 15);
        sViewsWithIds.put(R.id.ssiGB2312Font, 16);
        sViewsWithIds.put(R.id.ssiGBFont, 17);
        sViewsWithIds.put(R.id.ssiGB16Font, 18);
        sViewsWithIds.put(R.id.ssiGB20Font, 19);
        sViewsWithIds.put(R.id.ssiGB24Font, 20);
        sViewsWithIds.put(R.id.ssiGB32Font, 21);
        sViewsWithIds.put(R.id.ssiBIGFont, 22);
        sViewsWithIds.put(R.id.ssiKFont, 23);
        sViewsWithIds.put(R.id.ssiBeep, 24);
    }
    /**
     * The root LinearLayout, held in slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills a 25-element array from the views under root, using the table above,
     * before the private constructor runs.
     */
    public ActivityTwoInchLabelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityTwoInchLabelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, then the widgets in the base constructor's parameter order. For
        // example, ssiPeel receives bindings[9] and ssiReprint bindings[10], following the table.
        // Any change to the table needs the same change here.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[4]
            , (com.printer.printertools.widget.SetTextItem) bindings[6]
            , (com.printer.printertools.widget.SetTextItem) bindings[7]
            , (com.printer.printertools.widget.SetTextItem) bindings[3]
            , (com.printer.printertools.widget.SetTextItem) bindings[2]
            , (com.printer.printertools.widget.SetTextItem) bindings[5]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[22]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[24]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[15]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[11]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[18]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[19]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[16]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[20]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[21]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[17]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[13]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[23]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[12]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[9]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[10]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[14]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[8]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root carried, now that the views have been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view as a tag.
        setRootTag(root);
        // Runs after the field initializer, so the flags go from all ones to 0x2 and a rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x2 is the only flag used. Every access to mDirtyFlags locks on
                // this.
                mDirtyFlags = 0x2L;
        }
        // Has ViewDataBinding schedule executeBindings.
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
            setViewmodel((com.printer.printertools.activity.page.TwoInchLabelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.page.TwoInchLabelModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x2 during construction through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
