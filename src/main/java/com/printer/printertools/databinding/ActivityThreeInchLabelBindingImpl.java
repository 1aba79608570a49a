/*
 * Fills the three-inch label binding from an inflated view tree. A static table gives each view id
 * a slot in the array that mapBindings fills, and the private constructor casts each slot into the
 * base class field that expects it. Besides the base fields, this class keeps only the root
 * LinearLayout. No binding expression reads the model, so the dirty flags only record that a
 * rebind was requested, and executeBindings just clears them.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityThreeInchLabelBindingImpl extends ActivityThreeInchLabelBinding {

    /**
     * The layout includes no other layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the 28
     * entries here lead to an array of 29.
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
        sViewsWithIds.put(R.id.ssiReprint, 9);
        sViewsWithIds.put(R.id.ssiPeel, 10);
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
        sViewsWithIds.put(R.id.ssiGB48Font, 22);
        sViewsWithIds.put(R.id.ssiBIGFont, 23);
        sViewsWithIds.put(R.id.ssiKFont, 24);
        sViewsWithIds.put(R.id.ssiCodePage, 25);
        sViewsWithIds.put(R.id.siCodePageType, 26);
        sViewsWithIds.put(R.id.siPrintCodePageFont, 27);
        sViewsWithIds.put(R.id.ssiSelf, 28);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root and puts each view whose id is in sViewsWithIds into
     * its slot of a 29-element array. The private constructor then reads that array.
     */
    public ActivityThreeInchLabelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityThreeInchLabelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then each widget by its slot. For example, siBlack gets
        // bindings[4] because R.id.siBlack maps to 4 above, and title gets bindings[1]. Changing a
        // slot in the static table means changing the matching index here too.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[4]
            , (com.printer.printertools.widget.SetTextItem) bindings[26]
            , (com.printer.printertools.widget.SetTextItem) bindings[6]
            , (com.printer.printertools.widget.SetTextItem) bindings[7]
            , (com.printer.printertools.widget.SetTextItem) bindings[3]
            , (com.printer.printertools.widget.SetTextItem) bindings[2]
            , (com.printer.printertools.widget.SetTextItem) bindings[27]
            , (com.printer.printertools.widget.SetTextItem) bindings[5]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[23]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[25]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[15]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[11]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[18]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[19]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[16]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[20]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[21]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[22]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[17]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[13]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[24]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[12]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[10]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[9]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[14]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[28]
            , (com.printer.printertools.widget.SettingSwitchItem) bindings[8]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the layout has been mapped.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view as a tag.
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, so the all-ones starting value is replaced
        // by 0x2 and a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets. The lock on this guards every read and
                // write of mDirtyFlags here.
                mDirtyFlags = 0x2L;
        }
        // Asks ViewDataBinding to schedule executeBindings.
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
            setViewmodel((com.printer.printertools.activity.page.ThreeInchLabelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.page.ThreeInchLabelModel Viewmodel) {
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
     * The all-ones start is overwritten by the invalidateAll call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
