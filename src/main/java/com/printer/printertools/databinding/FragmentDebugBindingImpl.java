/*
 * Concrete fragment_debug binding. mapBindings fills an 18-slot array from the root LinearLayout
 * and the id table, and the private constructor casts each slot into the base class's alphabetical
 * parameter order. A single dirty-flag word records pending work. invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.printer.printertools.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.DebugModel;

/**
 * Assigns fragment_debug's views to the base fields and tracks pending work. The DebugModel is
 * only stored and is never read by a binding.
 */
public class FragmentDebugBindingImpl extends FragmentDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.tv_send_number, 3);
        sViewsWithIds.put(R.id.tv_receive_number, 4);
        sViewsWithIds.put(R.id.chat_text, 5);
        sViewsWithIds.put(R.id.cb_show_receive, 6);
        sViewsWithIds.put(R.id.cb_show_send, 7);
        sViewsWithIds.put(R.id.rl_content, 8);
        sViewsWithIds.put(R.id.ll_edit, 9);
        sViewsWithIds.put(R.id.ed_command, 10);
        sViewsWithIds.put(R.id.send, 11);
        sViewsWithIds.put(R.id.sp_format, 12);
        sViewsWithIds.put(R.id.ed_time, 13);
        sViewsWithIds.put(R.id.cb_time, 14);
        sViewsWithIds.put(R.id.cb_hex, 15);
        sViewsWithIds.put(R.id.cb_wrap, 16);
        sViewsWithIds.put(R.id.ib_select_file, 17);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentDebugBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: index 0 for the root LinearLayout and 1 to 17 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentDebugBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken out of slot order to match the base constructor's parameters, and a
        // wrong index would cast a view to the wrong widget type and throw.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root. setRootTag then records this binding on the root for
        // later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so a scheduled pass never sees unset views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the initial all-ones flags to bit 1, which is still nonzero and
                // therefore still pending.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is routed to setViewmodel. Other ids return false, and a non-null value of
        // another type fails the DebugModel cast.
        if (2 == variableId) {
            setViewmodel((DebugModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable DebugModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed a field count of 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit is the entire rebind, since no view depends on the model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
