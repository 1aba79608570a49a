package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.CheckBoxInfo;

import java.util.List;

/**
 * 单选列表适配器：名称加选中状态
 * <p>
 * The check state is only shown; the row click (handled by the caller) changes it in the items.
 */
public class CheckBoxAdapter extends BaseAdapter {
    private List<CheckBoxInfo> list;
    private Context context;

    public CheckBoxAdapter(Context context, List<CheckBoxInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<CheckBoxInfo> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkbox, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.cb_state = (CheckBox) convertView.findViewById(R.id.cb_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getItemName());
        holder.cb_state.setChecked(list.get(position).isChecked());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private CheckBox cb_state;
    }
}
