/*
 * Concrete binding for the main layout. A static table maps each view id to its slot in the array
 * that mapBindings fills from the root view, and the constructor hands those slots to the parent
 * as typed references. mDirtyFlags tracks pending work: invalidateAll sets a bit and requests a
 * rebind, hasPendingBindings reports whether any bit is set, and executeBindings clears the flags
 * without touching any view, because no expression here reads the view model. setVariable accepts
 * only variable id 2.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, so ids start at 1. This order must match the casts in
        // the private constructor; for example, radioGroup sits in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vpHomeView, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.rb_print_setting, 3);
        sViewsWithIds.put(R.id.rb_home, 4);
        sViewsWithIds.put(R.id.rb_debug, 5);
        sViewsWithIds.put(R.id.rb_set, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: slot 0 for the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slots 2, 5, 4, 3, 6 and
        // 1 become radioGroup, rbDebug, rbHome, rbPrintSetting, rbSet and vpHomeView.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.support.v4.view.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string on the root so that setRootTag can attach this binding in
        // its place.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not combined, because 0x2 is the only flag this class sets.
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
        // 2 is the id of the viewmodel variable
        if (2 == variableId) {
            setViewmodel((com.printer.printertools.activity.MainModel) variable);
        }
        else {
            // Unknown ids are ignored, and the method reports this by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.printer.printertools.activity.MainModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the lock so a hasPendingBindings call on another thread sees false once
            // the pass has run.
            mDirtyFlags = 0;
        }
    }
}
