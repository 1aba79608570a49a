/*
 * Connects the Bluetooth test layout's 13 views that have ids, plus its RelativeLayout root, to
 * the fields of ActivityBlueToothTestBinding. sViewsWithIds gives each id a slot from 1 to 13, and
 * mapBindings fills a 14-entry array. The private constructor casts the slots in the superclass
 * parameter order and then calls invalidateAll. The synchronized dirty flag word is shared state:
 * invalidateAll sets it to 0x2L, hasPendingBindings reports any nonzero value and executeBindings
 * resets it to 0 without touching the views.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityBlueToothTestBindingImpl extends ActivityBlueToothTestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indices here must agree with the bindings[] indices used in the private
        // constructor; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abvBlueTooth, 1);
        sViewsWithIds.put(R.id.tv_success, 2);
        sViewsWithIds.put(R.id.tv_fail, 3);
        sViewsWithIds.put(R.id.lv_test, 4);
        sViewsWithIds.put(R.id.rb_chinese, 5);
        sViewsWithIds.put(R.id.rb_english, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.rg_instruction, 8);
        sViewsWithIds.put(R.id.esc, 9);
        sViewsWithIds.put(R.id.tsc, 10);
        sViewsWithIds.put(R.id.cpcl, 11);
        sViewsWithIds.put(R.id.d12, 12);
        sViewsWithIds.put(R.id.btn_search, 13);
    }
    /**
     * The constructor overwrites the initial -1L through invalidateAll before any other method
     * runs.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityBlueToothTestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the root slot plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBlueToothTestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters. For example, cpcl is the third
        // parameter and receives bindings[11], the slot mapped from R.id.cpcl, while btnSearch
        // receives bindings[13].
        super(bindingComponent, root, 0
            , (com.printer.printertools.widget.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.ListView) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is no longer needed once mapBindings has run, so it is cleared
        // before this binding is stored on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the first scheduled rebind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the binding as pending until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero word, for example 0x2 straight after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            // A wrong type throws ClassCastException; null is accepted and clears the viewmodel.
            setViewmodel((com.printer.printertools.activity.blue.BlueToothTestModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.printer.printertools.activity.blue.BlueToothTestModel Viewmodel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the pending state without assigning anything to the views.
            mDirtyFlags = 0;
        }
    }
}
