/*
 * Lists USBBean entries in the Bluetooth device row layout, product name in the name field and
 * device name in the MAC field; the info field is not set. Each inflated row keeps its two
 * TextViews in a ViewHolder in the tag.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.USBBean;

import java.util.List;

/**
 * USB设备列表适配器：产品名称和设备名称（路径）
 */
public class USBListAdapter extends ItemListAdapter<USBBean> {

    public USBListAdapter(Context context, List<USBBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_product = (TextView) convertView.findViewById(R.id.b_name);
            holder.tv_device = (TextView) convertView.findViewById(R.id.b_mac);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are written on every bind, so a recycled row shows only the new item.
        holder.tv_product.setText(list.get(position).getProductName());
        holder.tv_device.setText(list.get(position).getDevicesName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_product;
        private TextView tv_device;
    }
}
