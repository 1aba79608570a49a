/*
 * Lists AirPatchBean entries as single text rows through TextItemAdapter, each row showing the
 * item's command string.
 */
package com.printer.printertools.adapter;

import android.content.Context;

import com.printer.printertools.bean.AirPatchBean;

import java.util.List;

/**
 * 空中补丁指令列表适配器，每行显示一条指令
 */
public class CommandAdapter extends TextItemAdapter<AirPatchBean> {

    public CommandAdapter(Context context, List<AirPatchBean> list) {
        super(context, list);
    }

    @Override
    protected String getText(AirPatchBean item) {
        return item.getCommand();
    }
}
