package com.fenlabex.printertools.adapter;

import android.content.Context;

import com.printer.printertools.adapter.ListAdapter;

import java.util.List;

/**
 * 固件文件名列表。持有调用方的列表；notification 换成另一个列表
 */
public class FirmwareAdapter extends ListAdapter {

    public FirmwareAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * 换成 list 并刷新
     */
    public void notification(List<String> list) {
        notifyDataSetChanged(list);
    }
}
