/*
 * Lists PrinterFirmWareResponse entries as single text rows through TextItemAdapter, each row
 * showing that entry's firmware name.
 */
package com.printer.printertools.adapter;

import android.content.Context;

import com.printer.printertools.bean.PrinterFirmWareResponse;

import java.util.List;

/**
 * 在线固件列表适配器，每行显示固件名称
 */
public class FirmWareAdapter extends TextItemAdapter<PrinterFirmWareResponse> {

    public FirmWareAdapter(Context context, List<PrinterFirmWareResponse> list) {
        super(context, list);
    }

    @Override
    protected String getText(PrinterFirmWareResponse item) {
        return item.getFirmwareName();
    }
}
