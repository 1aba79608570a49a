/*
 * Concrete binding for the printer settings layout that finds eight views by id, passes them to
 * the parent constructor and tracks pending work in one long of dirty flags. The constructor maps
 * the tree, tags the root, then calls invalidateAll to set a flag and request a rebind.
 * executeBindings only clears the flags, and setViewmodel only stores the model, so the model
 * never reaches a view here. With a local field count of 0, field changes are never reported.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;

public class FragmentPrinterSettingBindingImpl extends FragmentPrinterSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the order in which ids are put here; slot 0 is the root
        // LinearLayout, which has no entry.
        sViewsWithIds.put(R.id.rgParam, 1);
        sViewsWithIds.put(R.id.rb_general, 2);
        sViewsWithIds.put(R.id.rb_58, 3);
        sViewsWithIds.put(R.id.rb_80, 4);
        sViewsWithIds.put(R.id.rb_tspl, 5);
        sViewsWithIds.put(R.id.rb_handheld, 6);
        sViewsWithIds.put(R.id.rb_other, 7);
        sViewsWithIds.put(R.id.vp_printer_setting, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPrinterSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the eight ids above plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPrinterSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order, so the first, rb58, is slot 3
        // (R.id.rb_58), and rgParam, the seventh, is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[1]
            , (com.printer.printertools.widget.ParamViewPager) bindings[8]
            );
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
            setViewmodel((com.printer.printertools.fragment.homepage.ParameterModel) variable);
        }
        else {
            // Any id other than 2 is reported as not handled, so the caller knows the variable is
            // not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.printer.printertools.fragment.homepage.ParameterModel Viewmodel) {
        // Only stores the reference; no flag is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written, so clearing the flags completes the pass; hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
