/*
 * Shows CheckBoxInfo items as rows of name and check box, reading both from the item on every
 * bind, so a notifyDataSetChanged after the caller changes an item's state redraws it. Each
 * inflated row keeps its two views in a ViewHolder stored in the tag.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class CheckBoxAdapter extends ItemListAdapter<CheckBoxInfo> {

    public CheckBoxAdapter(Context context, List<CheckBoxInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when there is no row to recycle.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkbox, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.cb_state = (CheckBox) convertView.findViewById(R.id.cb_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getItemName());
        // Set on every bind because a recycled row still shows its previous item's state.
        holder.cb_state.setChecked(list.get(position).isChecked());
        return convertView;
    }

    /**
     * Caches the name and check box views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tv_name;
        private CheckBox cb_state;
    }
}
