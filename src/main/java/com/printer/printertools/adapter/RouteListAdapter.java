/*
 * Lists RouteBean Wi-Fi entries in the Bluetooth device row layout: SSID in the name field,
 * capabilities in the MAC field and signal level in the info field. Each inflated row keeps its
 * three TextViews in a ViewHolder in the tag.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.RouteBean;

import java.util.List;

/**
 * 附近Wi-Fi列表适配器：名称、加密方式、信号强度
 */
public class RouteListAdapter extends ItemListAdapter<RouteBean> {

    public RouteListAdapter(Context context, List<RouteBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_ssid = (TextView) convertView.findViewById(R.id.b_name);
            // The layout's field ids are reused by position, not by meaning.
            holder.tv_capabilities = (TextView) convertView.findViewById(R.id.b_mac);
            holder.tv_level = (TextView) convertView.findViewById(R.id.b_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteBean bean = list.get(position);
        holder.tv_ssid.setText(bean.getRouteSsid());
        holder.tv_capabilities.setText(bean.getCapabilities());
        // String.valueOf turns the level into text; a bare int passed to setText would be read as
        // a string resource id.
        holder.tv_level.setText(String.valueOf(bean.getLevel()));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_ssid;
        private TextView tv_capabilities;
        private TextView tv_level;
    }
}
