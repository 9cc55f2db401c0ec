/*
 * Plain static values read directly by other classes: the ad switch and ids, the package name, the
 * recommendation prompt, the tab slots and the recommended apps.
 */
package com.aldevia.yuezican;

import com.aldevia.yuezican.model.RecommendAppInfo;
import com.aldevia.yuezican.model.TabInfo;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide settings: ads, the main screen's tab slots and the apps recommended in the exit dialog.
 */
public class AppConstants {
    public static final boolean ENABLE_AD = true;
    // Placeholder ids: the GDT stand-in in stubs/ serves no ads for any id.
    public static final String GDT_APP_ID = "1000000000";
    public static final String GDT_SPLASH_ID = "1000000000000001";
    public static final String GDT_BANNER_ID = "1000000000000002";

    public static final String REAL_PACKAGE_NAME = "com.aldevia.yuezican";
    public static final String RECOMMEND_APP_MSG = "喜欢月子餐吗？也看看这些应用：";

    /**
     * Array order is the order of the tab slots; each slot carries an enable flag, a title and an
     * icon resource.
     */
    public static final TabInfo[] mTabs = {
            new TabInfo(true, "月子餐", R.drawable.ic_tab_yuezican),
            new TabInfo(true, "食谱", R.drawable.ic_tab_recipes),
            new TabInfo(true, "收藏", R.drawable.ic_tab_favi),
            new TabInfo(true, "推荐", R.drawable.ic_tab_recommend),
            new TabInfo(true, "关于", R.drawable.ic_tab_about),
    };

    /**
     * Arrays.asList gives a fixed-size list, so entries can be replaced but not added or removed
     * at run time; Tab3Fragment maps a tapped row's position straight to the entry at that index.
     */
    public static final List<RecommendAppInfo> mRecommendAppList = Arrays.asList(
            new RecommendAppInfo(R.drawable.ic_recommend_baby, "宝宝辅食", "com.aldevia.babyfood",
                    "六个月起的宝宝辅食做法"),
            new RecommendAppInfo(R.drawable.ic_recommend_pregnancy, "孕期食谱", "com.aldevia.pregnancy",
                    "孕早、中、晚期的营养食谱"));
}
