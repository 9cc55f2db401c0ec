/*
 * Only sets the favourites layout, on top of whatever SwipeBackBaseActivity's onCreate sets up
 * first.
 */
package com.aldevia.yuezican.activity;

import android.os.Bundle;

import com.aldevia.yuezican.R;

/**
 * 我的收藏夹: the favourites list of the 收藏 tab, opened from the drawer.
 */
public class FaviListActivity extends SwipeBackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favi_list);
    }
}
