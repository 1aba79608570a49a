package com.printer.printertools.adapter;

import android.content.Context;

import java.util.List;

/**
 * 下拉框文字适配器
 * <p>
 * getItem returns the String itself, so a spinner's getSelectedItem() gives the shown text.
 */
public class SpinnerAdapter extends TextItemAdapter<String> {

    public SpinnerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
