/*
 * Feeds an expandable list from two parallel string arrays: one title per group and, at the same
 * index, an array of that group's child labels. Counts and items come straight from array lengths
 * and indexes, and ids are the positions themselves. Group and child rows inflate the same
 * one-text layout and keep their views in a holder of their own type. Each bind sets text, color,
 * gravity, padding and size, so the two row kinds look different even though they share a layout.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.util.DisplayUtils;

/**
 * 可伸缩列表
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private String []parentStr;
    /**
     * Indexed as childStr[group][child]. Every group index below parentStr.length must have a row
     * here, or getChildrenCount and getChild throw ArrayIndexOutOfBoundsException for that group.
     */
    private String [][]childStr;
    private Context context;
    public ExpandableListAdapter(Context context,String []parentStr,String [][]childStr){
        this.context = context;
        this.parentStr = parentStr;
        this.childStr = childStr;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childStr[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child's id is unique only within its group; child 0 of
        // every group has id 0.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childStr[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentStr[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return parentStr.length;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder holder = null;
        // The layout is inflated and its TextView cached only for a fresh row. A recycled row
        // hands back the holder stored in its tag, which saves the findViewById lookup.
        if (convertView == null){
            holder = new ParentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item,parent,false);
            holder.mTvParent = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (ParentHolder) convertView.getTag();
        }
        holder.mTvParent.setText(parentStr[groupPosition]);
        holder.mTvParent.setTextColor(context.getResources().getColor(R.color.colorAccent));
        holder.mTvParent.setGravity(Gravity.LEFT);
        // Group rows get 10dp padding on the left, top and bottom and none on the right, each
        // value passed through DisplayUtils.dip2px.
        holder.mTvParent.setPadding(DisplayUtils.dip2px(context,10),DisplayUtils.dip2px(context,10)
                ,0,DisplayUtils.dip2px(context,10));
        holder.mTvParent.setTextSize(20);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null){
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item,parent,false);
            holder.mTvChild = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        }
        holder.mTvChild.setText(childStr[groupPosition][childPosition]);
        holder.mTvChild.setTextColor(context.getResources().getColor(R.color.blue));
        holder.mTvChild.setGravity(Gravity.LEFT);
        // Child rows sit 5dp further in than groups (15dp against 10dp left padding), with 8dp top
        // and bottom and smaller text (18 against 20), so they read as nested under their group.
        holder.mTvChild.setPadding(DisplayUtils.dip2px(context,15),DisplayUtils.dip2px(context,8)
                ,0,DisplayUtils.dip2px(context,8));
        holder.mTvChild.setTextSize(18);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentHolder{
        TextView mTvParent;
    }

    class ChildHolder{
        TextView mTvChild;
    }
}
