/*
 * Merges two caller-owned device lists into one ListView with a header above each. getItem turns a
 * position into either a header string or a BluetoothParameter, and getItemViewType uses the same
 * two header positions, so ListView recycles title rows and device rows in separate pools. Title
 * rows use a single-TextView layout; device rows keep a ViewHolder in the view's tag.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.BluetoothParameter;

import java.util.List;

/**
 * 蓝牙设备列表适配器
 * <p>
 * Rows: a header at 0, the paired devices at 1..paired.size(), a second header at
 * paired.size() + 1, then the found devices. The list screens map click positions the same way.
 * Both lists stay the caller's, so notifyDataSetChanged() shows their current contents.
 */
public class BluetoothListAdapter extends BaseAdapter {
    /**
     * View type ids; they must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DEVICE = 1;

    private List<BluetoothParameter> pairedDevices;
    private List<BluetoothParameter> newDevices;
    /**
     * Used to inflate rows and read the header strings.
     */
    private Context context;

    public BluetoothListAdapter(List<BluetoothParameter> pairedDevices, List<BluetoothParameter> newDevices, Context context) {
        this.pairedDevices = pairedDevices;
        this.newDevices = newDevices;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Two header rows besides the devices.
        return pairedDevices.size() + newDevices.size() + 2;
    }

    /**
     * 标题行返回标题文字，设备行返回BluetoothParameter
     */
    @Override
    public Object getItem(int position) {
        // Checked before the paired range test, which would otherwise take row 0 and call get(-1).
        if (position == 0) {
            return context.getString(R.string.str_paired_devices);
        }
        if (position == pairedDevices.size() + 1) {
            return context.getString(R.string.str_found_devices);
        }
        // Example with 2 paired and 3 found: rows 1 and 2 are paired 0 and 1, row 3 is the found
        // header, and rows 4 to 6 give newDevices index position - 2 - 2, i.e. 0 to 2.
        if (position <= pairedDevices.size()) {
            return pairedDevices.get(position - 1);
        }
        return newDevices.get(position - 2 - pairedDevices.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep title and device rows in separate recycle pools, so a convertView always
        // has the layout its type expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == pairedDevices.size() + 1 ? TYPE_TITLE : TYPE_DEVICE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            // The title layout is a single TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item, parent, false);
            }
            ((TextView) convertView).setText((String) item);
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.b_name);
            holder.tv_mac = (TextView) convertView.findViewById(R.id.b_mac);
            holder.tv_strength = (TextView) convertView.findViewById(R.id.b_info);
            convertView.setTag(holder);
        } else {
            // A reused device row carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothParameter device = (BluetoothParameter) item;
        holder.tv_name.setText(device.getBluetoothName());
        holder.tv_mac.setText(device.getBluetoothMac());
        holder.tv_strength.setText(device.getBluetoothStrength());
        return convertView;
    }

    /**
     * Caches the three row TextViews so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tv_name;
        private TextView tv_mac;
        private TextView tv_strength;
    }
}
