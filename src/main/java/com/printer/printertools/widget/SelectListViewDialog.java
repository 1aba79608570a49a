/*
 * Shows a bottom sheet with an optional title, a list of strings and a cancel button, and leaves
 * all click handling to the caller. Data arrives either as varargs appended to mlist or as a
 * replacement list pushed to the adapter. setOnItemClick and setOnCancelClick attach caller
 * listeners to the list and the button, and showOnBottom displays it. The back key and outside
 * touches also close it.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.adapter.ListAdapter;
import com.printer.printertools.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectListViewDialog extends Dialog {
    String TAG = "SelectListViewDialog";
    private TextView tv_title;
    private ListView lv_list;
    private Button btn_cancel;
    private ListAdapter adapter;
    private Context mContext;
    private List<String> mlist = new ArrayList<>();

    public SelectListViewDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SelectListViewDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        tv_title = view.findViewById(R.id.tv_title);
        lv_list = view.findViewById(R.id.lv_list);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        adapter = new ListAdapter(mContext, mlist);
        lv_list.setAdapter(adapter);
        setContentView(view);
    }

    /**
     * Forces the title visible before setting its text, whatever visibility the layout gives it.
     */
    public void setDialogTip(String tip) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(tip);
    }

    /**
     * Appends each value to mlist, so repeated calls add rows rather than replace them, and logs
     * every entry through LogUtils.e. Setting the same adapter on the list view again forces a
     * redraw.
     */
    public void setSelectData(String... font) {
        for (String s : font) {
            LogUtils.e(s);
            mlist.add(s);
        }
        lv_list.setAdapter(adapter);
    }

    /**
     * Replaces mlist with the caller's list, so a later varargs call appends to that list.
     */
    public void setSelectData(List<String> list) {
        this.mlist = list;
        adapter.notifyDataSetChanged(list);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        lv_list.setOnItemClickListener(listener);
    }

    public void setOnCancelClick(View.OnClickListener listener) {
        btn_cancel.setOnClickListener(listener);
    }

    /**
     * Uses a fixed side padding of 20 pixels and no bottom padding, with back and outside-touch
     * cancelling allowed.
     */
    public void showOnBottom() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }
}
