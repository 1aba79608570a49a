/*
 * A bottom-anchored picker dialog that wraps a PickView list for choosing a copy count, with a
 * title, an optional name label and cancel and confirm texts. Callers fill the list with setData,
 * may preselect with setSelect, attach a confirm listener and then call showOnBottom, and they
 * read the choice back with getSelectPosition. Cancel is handled here and dismisses the dialog.
 * The confirm button only runs the listener given to setOnPositiveListener, so that listener must
 * dismiss the dialog itself if it should close.
 */
package com.printer.printertools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.printer.printertools.R;

import java.util.List;

public class CopiesDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title, tv_cancel, tv_ok,tv_select_name;
    private PickView pickerView;

    /**
     * Views are looked up in the inflated layout before setContentView. Only cancel gets this
     * class as its click listener, and the confirm view has none until setOnPositiveListener is
     * called.
     */
    public CopiesDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_copies_view, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_select_name = (TextView) view.findViewById(R.id.tv_select_name);
        pickerView = (PickView) view.findViewById(R.id.pv_count);
        setContentView(view);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        tv_ok.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not text.
     */
    public void setSelectName(int visibility) {
        tv_select_name.setVisibility(visibility);
    }


    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setOnPositiveTextColor(int color) {
        tv_ok.setTextColor(color);
    }

    public void setOnPositiveText(String positiveText) {
        tv_ok.setText(positiveText);
    }

    public void setOnNegativeText(String negativeText) {
        tv_cancel.setText(negativeText);
    }

    public void setOnNegativeTextColor(int color) {
        tv_cancel.setTextColor(color);
    }

    public void setSelectListen(PickView.onSelectListener selectListen) {
        pickerView.setOnSelectListener(selectListen);
    }

    public void setSelect(int pos) {
        pickerView.setSelected(pos);
    }

    /**
     * Reads the position from the picker at call time, because nothing is cached in this dialog.
     */
    public int getSelectPosition() {
        return pickerView.getCurrentPostion();
    }

    public void setData(List<String> data) {
        pickerView.setData(data);
    }

    /**
     * Padding goes on the left, right and bottom but not the top, so the sheet sits that many
     * pixels above the screen edge. Width fills the screen and height wraps the content, and
     * show() runs only after the attributes are written.
     */
    public void showOnBottom(int padding) {
        Window dialogWindow = this.getWindow();
        //设置dialog从屏幕底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, padding);
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Only the cancel id is handled here, and any other id falls through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if(isShowing())
                    dismiss();
                break;
        }
    }
}
