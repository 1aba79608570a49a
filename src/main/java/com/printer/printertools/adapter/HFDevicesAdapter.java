/*
 * Lists Wi-Fi devices found by a search, one row per SearchWifiDeviceResp, showing its module ID,
 * IP and MAC. A debug button on each row is shown only when the adapter was built with isDebug
 * true. Clicks on it are passed by row position to the listener given through
 * setOnItemDeleteClickListener. The list is read through the held reference on every count and
 * bind.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.printer.printertools.R;

import java.util.List;

public class HFDevicesAdapter extends BaseAdapter {

    private static final String TAG = "HFDevicesAdapter";

    private List<SearchWifiDeviceResp> mContentList;
    private Context context;

    /**
     * Set only in the constructor and never changed afterwards, so every row of one adapter shows
     * or hides the button alike.
     */
    private boolean isDebug = false;

    /**
     * Null until setOnItemDeleteClickListener is called; taps before then are dropped by the null
     * check in the click handler.
     */
    private onItemDebugListener mOnItemDebugListener;

    public interface onItemDebugListener {
        void onDebugClick(int pos);
    }

    public HFDevicesAdapter(Context context, List<SearchWifiDeviceResp> mContentList, boolean isDebug) {
        this.mContentList = mContentList;
        this.context = context;
        this.isDebug = isDebug;
    }

    @Override
    public int getCount() {
        return mContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_hf_list_text_item, parent, false);
            holder = new ViewHolder();
            holder.tv_hf_id = (TextView) convertView.findViewById(R.id.tv_hf_id);
            holder.tv_hf_ip = (TextView) convertView.findViewById(R.id.tv_hf_ip);
            holder.tv_hf_mac = (TextView) convertView.findViewById(R.id.tv_hf_mac);
            holder.btn_debug = (Button) convertView.findViewById(R.id.btn_debug);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_hf_id.setText(mContentList.get(position).getModuleID());
        holder.tv_hf_ip.setText(mContentList.get(position).getIp());
        holder.tv_hf_mac.setText(mContentList.get(position).getMac());
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        holder.btn_debug.setVisibility(isDebug ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so a recycled row's button reports the position it
        // now shows, not the one it was built for. The listener field is read at click time, so
        // one registered after binding still receives clicks.
        holder.btn_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDebugListener != null) {
                    mOnItemDebugListener.onDebugClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_hf_id;
        public TextView tv_hf_ip;
        public TextView tv_hf_mac;
        public Button btn_debug;
    }

    public void setOnItemDeleteClickListener(onItemDebugListener mOnItemDebugListener) {
        this.mOnItemDebugListener = mOnItemDebugListener;
    }
}
