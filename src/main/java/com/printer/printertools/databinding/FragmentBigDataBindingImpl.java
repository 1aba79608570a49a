/*
 * Concrete binding for fragment_big_data. It finds the layout's views once, hands them to the base
 * constructor and keeps a dirty-flag word that shows whether a rebind is pending. Construction
 * runs mapBindings, casts the slots, tags the root and calls invalidateAll, which sets a flag and
 * schedules a rebind. executeBindings later only clears the flags, because no view expression
 * reads the model. setVariable is the generic entry point and routes to setViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.fragment.pressure.BigDataModel;

public class FragmentBigDataBindingImpl extends FragmentBigDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sp_dot, 1);
        sViewsWithIds.put(R.id.hi_pdf, 2);
        sViewsWithIds.put(R.id.cb_compression, 3);
        sViewsWithIds.put(R.id.cb_cut, 4);
        sViewsWithIds.put(R.id.sp_cut_dot, 5);
        sViewsWithIds.put(R.id.tv_dot, 6);
        sViewsWithIds.put(R.id.hi_pdf2, 7);
    }

    // views
    @NonNull
    private final android.widget.ScrollView rootLayout;

    public FragmentBigDataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 8 slots: slot 0 holds the root ScrollView and slots 1 to 7 hold the ids
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBigDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (com.printer.printertools.widget.HomeItem) bindings[2]
            , (com.printer.printertools.widget.HomeItem) bindings[7]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used. setRootTag then stores this binding on the root so
        // a later bind(view) can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 1 alone. hasPendingBindings treats
                // any nonzero value as pending work.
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
        // Only variable id 2 is handled. A non-null value of another type throws
        // ClassCastException at the cast, and any other id returns false with the model untouched.
        if (2 == variableId) {
            setViewmodel((BigDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable BigDataModel Viewmodel) {
        // Stores the model without setting a dirty bit or calling requestRebind.
        this.mViewmodel = Viewmodel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since the constructor registers zero observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
