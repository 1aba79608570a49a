/*
 * Links the activity_four_inch_zpl view tree to ActivityFourInchZplBinding. The static table gives
 * 13 view ids slots 1 to 13, and mapBindings fills a 14-entry array. The private constructor hands
 * those slots to the superclass in its parameter order. executeBindings only clears mDirtyFlags,
 * so a FourInchZplModel stored through setVariable or setViewmodel changes nothing on screen.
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
import com.printer.printertools.activity.page.FourInchZplModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public class ActivityFourInchZplBindingImpl extends ActivityFourInchZplBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root LinearLayout. The slot numbers decide where each view lands
        // in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.siPageType, 2);
        sViewsWithIds.put(R.id.siPageMedia, 3);
        sViewsWithIds.put(R.id.siSpeed, 4);
        sViewsWithIds.put(R.id.siDensity, 5);
        sViewsWithIds.put(R.id.siDirection, 6);
        sViewsWithIds.put(R.id.ssiTear, 7);
        sViewsWithIds.put(R.id.ssiReprint, 8);
        sViewsWithIds.put(R.id.ssiGBFont, 9);
        sViewsWithIds.put(R.id.ssiGB_SIMSUM, 10);
        sViewsWithIds.put(R.id.ssiGB_SYHT, 11);
        sViewsWithIds.put(R.id.ssiGB_SYHTBD, 12);
        sViewsWithIds.put(R.id.ssiSelf, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFourInchZplBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 covers slot 0 and the 13 ids, since the largest index is 13, for ssiSelf.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityFourInchZplBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in superclass order. siDensity comes from slot 5, and ssiGBSIMSUM from
        // slot 10, which holds R.id.ssiGB_SIMSUM.
        super(bindingComponent, root, 0
            , (SetTextItem) bindings[5]
            , (SetTextItem) bindings[6]
            , (SetTextItem) bindings[3]
            , (SetTextItem) bindings[2]
            , (SetTextItem) bindings[4]
            , (SettingSwitchItem) bindings[9]
            , (SettingSwitchItem) bindings[10]
            , (SettingSwitchItem) bindings[11]
            , (SettingSwitchItem) bindings[12]
            , (SettingSwitchItem) bindings[8]
            , (SettingSwitchItem) bindings[13]
            , (SettingSwitchItem) bindings[7]
            , (ActionBarView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 stores the model. Any other id returns false and leaves the binding unchanged.
        if (2 == variableId) {
            setViewmodel((FourInchZplModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FourInchZplModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the superclass was given 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the lock invalidateAll uses, so hasPendingBindings reads false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
