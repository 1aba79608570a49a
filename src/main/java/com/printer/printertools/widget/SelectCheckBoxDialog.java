/*
 * Shows a bottom sheet of CheckBoxInfo rows in which tapping a row makes it the only checked one.
 * The accept button reports that row's index. setSelectData swaps in the list shown by the
 * adapter. onItemClick clears every flag, checks the tapped row and remembers its position.
 * onClick dismisses and then hands that position to OnSelectListen. The back key and outside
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

import com.printer.printertools.R;
import com.printer.printertools.adapter.CheckBoxAdapter;
import com.printer.printertools.bean.CheckBoxInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCheckBoxDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    String TAG = "SelectCheckBoxDialog";
    private Button cancel, ok;
    private ListView lv_list;
    private CheckBoxAdapter adapter;
    private OnSelectListen selectListen;
    private Context mContext;
    private List<CheckBoxInfo> mlist = new ArrayList<>();
    /**
     * Index of the last tapped row. It starts at 0, so accepting without tapping reports 0.
     */
    private int position;

    public SelectCheckBoxDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SelectCheckBoxDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_list, null);
        lv_list = view.findViewById(R.id.lv_list);
        cancel = view.findViewById(R.id.btn_dialog_refuse);
        cancel.setOnClickListener(this);
        ok = view.findViewById(R.id.btn_dialog_accept);
        ok.setOnClickListener(this);
        adapter = new CheckBoxAdapter(mContext, mlist);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(this);
        setContentView(view);
    }

    /**
     * Replaces mlist so that onItemClick edits the same objects passed to the adapter here.
     */
    public void setSelectData(List<CheckBoxInfo> data) {
        this.mlist = data;
        adapter.notifyDataSetChanged(data);
    }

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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_refuse:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_dialog_accept:
                // Dismisses before calling the listener, so the callback runs while the dialog is
                // already closing.
                if (isShowing()) {
                    dismiss();
                }
                if (selectListen != null) {
                    selectListen.OnDetermine(position);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing every flag first keeps a single selection: with rows A, B and C and B checked,
        // tapping C leaves only C checked.
        for (CheckBoxInfo info : mlist) {
            info.setChecked(false);
        }
        mlist.get(position).setChecked(true);
        // Kept in the field so the accept button can report it later. The parameter shadows the
        // field of the same name.
        this.position = position;
        adapter.notifyDataSetChanged();
    }

    public void setSelectListen(OnSelectListen selectListen) {
        this.selectListen = selectListen;
    }

    public interface OnSelectListen {
        void OnDetermine(int position);
    }
}
