/*
 * Lists test results, one row per TestInfo with its name, MAC and a pass or fail mark. A passing
 * item gets a green-tinted check drawable as the result view's background and green text; a
 * failing item gets the error drawable and red text. Each bind sets the background and colors in
 * both branches, so a recycled row never keeps the previous item's outcome.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.TestInfo;
import com.printer.printertools.util.DisplayUtils;

import java.util.List;

public class TestListAdapter extends BaseAdapter {
    private List<TestInfo> list;
    private Context context;

    public TestListAdapter(Context context, List<TestInfo> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            // The holder caches the three text views on first inflation, so reused rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.b_name);
            holder.tv_mac = (TextView) convertView.findViewById(R.id.b_mac);
            holder.tv_result = (TextView) convertView.findViewById(R.id.b_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position).isResult()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_correct);
            drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 25), DisplayUtils.dip2px(context, 25));
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.green));
            holder.tv_result.setBackground(drawable);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.green));
            holder.tv_mac.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            // Only the pass branch tints. The error drawable is used as it comes from resources,
            // so its colors are whatever that drawable defines.
            holder.tv_result.setBackgroundResource(R.drawable.ic_error);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_mac.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_mac.setText(list.get(position).getMac());
        // The result view's text is cleared so only its background icon shows; no text for it
        // comes from the TestInfo.
        holder.tv_result.setText("");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_mac;
        private TextView tv_result;
    }

}
