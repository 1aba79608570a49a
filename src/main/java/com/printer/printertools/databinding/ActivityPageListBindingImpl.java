/*
 * Builds the activity_page_list binding: it maps the root once, passes the seven id'd views up in
 * the order the parent constructor expects, then tags the root and marks itself dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 * executeBindings reads nothing from mViewmodel and only clears the flag, so a rebind never
 * changes a view.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityPageListBindingImpl extends ActivityPageListBinding {

    /**
     * Null because nothing is included, so mapBindings only resolves the ids in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root
        // LinearLayout, so these slots run 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.siReceipt, 2);
        sViewsWithIds.put(R.id.siTwoLabelTest, 3);
        sViewsWithIds.put(R.id.siThreeLabelTest, 4);
        sViewsWithIds.put(R.id.siFourLabelTest, 5);
        sViewsWithIds.put(R.id.siCpclTest, 6);
        sViewsWithIds.put(R.id.siZPlTest, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Array size 8 is slot 0 for the root plus slots 1 to 7 from the map above.
     */
    public ActivityPageListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPageListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow layout order while the parent takes name order. For example, siCpclTest is
        // read from slot 6 and passed first, and title is read from slot 1 and passed last.
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.SetTextItem) bindings[6]
            , (com.printer.printertools.widget.SetTextItem) bindings[5]
            , (com.printer.printertools.widget.SetTextItem) bindings[2]
            , (com.printer.printertools.widget.SetTextItem) bindings[4]
            , (com.printer.printertools.widget.SetTextItem) bindings[3]
            , (com.printer.printertools.widget.SetTextItem) bindings[7]
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so no value left over from mapping stays on
        // the view.
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup on the same view finds this instance.
        setRootTag(root);
        // Sets the dirty bit in the constructor so the first scheduled pass runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the single bit 0x2; any nonzero value counts as a
                // pending rebind.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so it sees
        // the latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only when the id matches the model; any other id sets it to false, telling
        // the caller the value was not taken.
        boolean variableSet = true;
        // 2 is the id of the viewmodel variable
        if (2 == variableId) {
            // The cast throws ClassCastException if anything other than a PageListModel or null
            // arrives for this id.
            setViewmodel((com.printer.printertools.activity.page.PageListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.page.PageListModel Viewmodel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings ignores it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
