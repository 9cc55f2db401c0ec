/*
 * Plain mutable holder that DrawerListAdapter reads directly; mId becomes the row's item id.
 */
package com.aldevia.yuezican.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the side drawer; the id tells the click listener what the row does.
 */
public class DrawerListItemInfo {
    public int mId;
    public Drawable mIcon;
    public String mTitle;

    public DrawerListItemInfo(int id, Drawable icon, String title) {
        mId = id;
        mIcon = icon;
        mTitle = title;
    }
}
