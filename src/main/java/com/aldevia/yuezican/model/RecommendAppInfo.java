/*
 * Plain data for one recommended app: Tab3Fragment shows its icon, name and description and builds
 * a market link from mMarketPackageName.
 */
package com.aldevia.yuezican.model;

/**
 * An app recommended in the exit dialog and the 推荐 tab.
 */
public class RecommendAppInfo {
    public int mAppIconResId;
    public String mAppName;
    public String mMarketPackageName;
    public String mDescription;

    public RecommendAppInfo(int appIconResId, String appName, String marketPackageName, String description) {
        mAppIconResId = appIconResId;
        mAppName = appName;
        mMarketPackageName = marketPackageName;
        mDescription = description;
    }
}
