/*
 * Backs a ListView with a list of Ethernet device responses, one row each showing IP and MAC.
 * setDevices swaps the list and refreshes the view. Rows reuse recycled views through a ViewHolder
 * kept in the view tag, so each row is inflated once.
 */
package com.printer.printertools.udpsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.printer.printertools.R;

import java.util.List;

/**
 * 局域网搜索到的网口打印机列表适配器：IP和MAC
 * <p>
 * The list is handed over by setDevices and stays the caller's: getDevices returns the same list.
 */
public class DeviceAdapter extends BaseAdapter {
    private List<EthernetDeviceResp> devices;
    /**
     * Used only to get a LayoutInflater when a row has no recycled view.
     */
    private Context context;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    public void setDevices(List<EthernetDeviceResp> devices) {
        this.devices = devices;
        // Refreshes the list at once, so the caller must run this on the main thread.
        notifyDataSetChanged();
    }

    public List<EthernetDeviceResp> getDevices() {
        return devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows before setDevices.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public EthernetDeviceResp getItem(int position) {
        // Reads straight from the list, so a list must have been set and the position must be in
        // range.
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Reuses the Bluetooth list row layout: its name view shows the IP and its MAC view
            // shows the MAC.
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_ip = (TextView) convertView.findViewById(R.id.b_name);
            holder.tv_mac = (TextView) convertView.findViewById(R.id.b_mac);
            // The holder is stored on the view, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_ip.setText(devices.get(position).getIp());
        holder.tv_mac.setText(devices.get(position).getMac());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_ip;
        private TextView tv_mac;
    }
}
