/*
 * Lists BluetoothInfo entries as name and address in the Bluetooth device row layout. Each
 * inflated row caches its two TextViews in a ViewHolder in the tag, and the layout's third field,
 * b_info, is never set here.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.BluetoothInfo;

import java.util.List;

/**
 * NFC标签读出的蓝牙设备列表适配器：名称和地址
 */
public class NfcListAdapter extends ItemListAdapter<BluetoothInfo> {

    public NfcListAdapter(Context context, List<BluetoothInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.b_name);
            holder.tv_mac = (TextView) convertView.findViewById(R.id.b_mac);
            // The holder in the tag lets a recycled row skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are written on every bind, so a recycled row shows only the new item.
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_mac.setText(list.get(position).getAddress());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_mac;
    }
}
