/*
 * Adapts a list of DrawerListItemInfo to drawer rows, inflating item_drawer_list only when no
 * recycled row is given and then filling the row's icon and title.
 */
package com.aldevia.yuezican.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.yuezican.R;
import com.aldevia.yuezican.model.DrawerListItemInfo;

import java.util.List;

/**
 * Rows of the side drawer: icon and title. The item id is the row's own id, not its position.
 */
public class DrawerListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held by reference, not copied; changes to the caller's list show once
     * notifyDataSetChanged is called.
     */
    private final List<DrawerListItemInfo> mItems;

    public DrawerListAdapter(Context context, List<DrawerListItemInfo> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns mId, so a click listener's id argument is the row's action id; for example, an
        // item built with id 3 at position 0 reports 3.
        return mItems.get(position).mId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; the list attaches it later.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_list, parent, false);
        }
        DrawerListItemInfo item = mItems.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_drawer_item_icon)).setImageDrawable(item.mIcon);
        ((TextView) convertView.findViewById(R.id.tv_drawer_item_title)).setText(item.mTitle);
        return convertView;
    }
}
