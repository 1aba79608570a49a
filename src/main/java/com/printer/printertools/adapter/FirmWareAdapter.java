package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.PrinterFirmWareResponse;

import java.util.List;

/**
 * 在线固件列表适配器，每行显示固件名称
 */
public class FirmWareAdapter extends BaseAdapter {
    private List<PrinterFirmWareResponse> list;
    private Context context;

    public FirmWareAdapter(Context context, List<PrinterFirmWareResponse> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<PrinterFirmWareResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getFirmwareName());
        return convertView;
    }
}
