/*
 * Connects the activity_four_inch_label view tree to ActivityFourInchLabelBinding. The static
 * table gives each of the 28 tagged view ids a slot, and mapBindings fills a 29-entry array from
 * the tree. The private constructor then casts each slot into the superclass parameter order.
 * invalidateAll schedules a rebind whose executeBindings only resets mDirtyFlags, so storing a
 * FourInchLabelModel through setVariable or setViewmodel changes no view.
 */
package com.printer.printertools.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.printer.printertools.R;
import com.printer.printertools.activity.page.FourInchLabelModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public class ActivityFourInchLabelBindingImpl extends ActivityFourInchLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1, with the action bar, because slot 0 holds the root
        // LinearLayout. The numbers, not the field names, decide where each view lands in the
        // array.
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
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFourInchLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root slot plus the 28 mapped ids, so the highest index, 28 for ssiSelf, still
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityFourInchLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are read out of
        // sequence. siBlack, with slot 4, is passed first. ssiSelf, slot 28, comes second to last,
        // just before the title from slot 1.
        super(bindingComponent, root, 0
            , (SetTextItem) bindings[4]
            , (SetTextItem) bindings[26]
            , (SetTextItem) bindings[6]
            , (SetTextItem) bindings[7]
            , (SetTextItem) bindings[3]
            , (SetTextItem) bindings[2]
            , (SetTextItem) bindings[27]
            , (SetTextItem) bindings[5]
            , (SettingSwitchItem) bindings[23]
            , (SettingSwitchItem) bindings[25]
            , (SettingSwitchItem) bindings[15]
            , (SettingSwitchItem) bindings[11]
            , (SettingSwitchItem) bindings[18]
            , (SettingSwitchItem) bindings[19]
            , (SettingSwitchItem) bindings[16]
            , (SettingSwitchItem) bindings[20]
            , (SettingSwitchItem) bindings[21]
            , (SettingSwitchItem) bindings[22]
            , (SettingSwitchItem) bindings[17]
            , (SettingSwitchItem) bindings[13]
            , (SettingSwitchItem) bindings[24]
            , (SettingSwitchItem) bindings[12]
            , (SettingSwitchItem) bindings[10]
            , (SettingSwitchItem) bindings[9]
            , (SettingSwitchItem) bindings[14]
            , (SettingSwitchItem) bindings[28]
            , (SettingSwitchItem) bindings[8]
            , (ActionBarView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then stores this binding on the root so
        // a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Apart from the initial all-ones value, 0x2 is the only flag written, and any
                // nonzero value counts as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller learns the
        // variable does not belong to this layout. A wrong object type for id 2 throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setViewmodel((FourInchLabelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FourInchLabelModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, matching the count of 0 passed to the superclass, so no change
        // notice ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll uses, and no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
