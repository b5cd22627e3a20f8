/*
 * Feeds an ExpandableListView with two levels of categories from a list of group maps, using the
 * platform's simple list layouts. Group rows show each group's "goodsTypeName", and children are
 * read from the group's "subItemType" list through children(), which returns an empty list when
 * that value is missing or not a List. setItem stores one group and child index pair, and
 * getChildView paints that child red and every other child dark gray, so the list must redraw
 * after setItem for the colour to move.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Two-level platform category list. Each group map holds "goodsTypeName" and "subItemType" (the
 * child maps, each with "id" and "goodsTypeName"); setItem marks the chosen child.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<? extends Map<String, ?>> itemList;
    /**
     * -1 means nothing is chosen; both start unselected and setItem changes them together.
     */
    private int groupSelect = -1;
    private int childSelect = -1;

    public MyExpandableListAdapter(Context context, List<? extends Map<String, ?>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Only stores the indices and doesn't notify, so the caller refreshes the list, for example
     * with notifyDataSetChanged, to show the change.
     */
    public void setItem(int groupPosition, int childPosition) {
        this.groupSelect = groupPosition;
        this.childSelect = childPosition;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, ?>> children(int groupPosition) {
        Object sub = itemList.get(groupPosition).get("subItemType");
        // The cast isn't checked per element, so the list's elements are taken to be maps.
        return sub instanceof List ? (List<Map<String, ?>>) sub : Collections.<Map<String, ?>>emptyList();
    }

    @Override
    public int getGroupCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list doesn't track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(itemList.get(groupPosition).get("goodsTypeName")));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(String.valueOf(children(groupPosition).get(childPosition).get("goodsTypeName")));
        // For example, after setItem(1, 2) only the third child of the second group matches and
        // turns red.
        boolean selected = groupPosition == groupSelect && childPosition == childSelect;
        text.setTextColor(selected ? Color.RED : Color.DKGRAY);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
