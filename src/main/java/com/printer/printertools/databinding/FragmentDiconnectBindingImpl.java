/*
 * Concrete fragment_diconnect binding. It turns a ten-slot array from mapBindings into the base
 * class's fields and keeps the root LinearLayout itself. A dirty-flag word, set by invalidateAll
 * at the end of construction and cleared by executeBindings, is what hasPendingBindings reports.
 * setVariable forwards variable id 2 to setViewmodel, which only stores the model.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.fragment.pressure.DisconnectModel;

public class FragmentDiconnectBindingImpl extends FragmentDiconnectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow this table. For example, R.id.btn_clear goes to slot 5, which the
        // constructor passes first as btnClear, and R.id.btn_print's slot 9 becomes btnPrint.
        sViewsWithIds.put(R.id.ll_success, 1);
        sViewsWithIds.put(R.id.tv_success, 2);
        sViewsWithIds.put(R.id.ll_fail, 3);
        sViewsWithIds.put(R.id.tv_fail, 4);
        sViewsWithIds.put(R.id.btn_clear, 5);
        sViewsWithIds.put(R.id.lv_test, 6);
        sViewsWithIds.put(R.id.cb_timing, 7);
        sViewsWithIds.put(R.id.ed_time, 8);
        sViewsWithIds.put(R.id.btn_print, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentDiconnectBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDiconnectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes here must agree with the table above, because each cast names the widget
        // type expected at that slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then binds this object to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 set means one pass is pending.
                mDirtyFlags = 0x2L;
        }
        // Defers the pass to executeBindings instead of running it now.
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
        // Handles id 2 only. Other ids return false, and an object that is not a DisconnectModel
        // throws at the cast.
        if (2 == variableId) {
            setViewmodel((DisconnectModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable DisconnectModel Viewmodel) {
        // Changing the model sets no flag, so hasPendingBindings is unaffected.
        this.mViewmodel = Viewmodel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets all bits, which completes the work invalidateAll requested.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
