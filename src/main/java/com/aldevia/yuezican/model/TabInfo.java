/*
 * Plain data for one tab slot, listed in AppConstants.mTabs with an enable flag, a title and an
 * icon.
 */
package com.aldevia.yuezican.model;

/**
 * One slot of the main screen's tab bar.
 */
public class TabInfo {
    public boolean mEnable;
    public String mTitle;
    public int mIconResId;

    public TabInfo(boolean enable, String title, int iconResId) {
        mEnable = enable;
        mTitle = title;
        mIconResId = iconResId;
    }
}
