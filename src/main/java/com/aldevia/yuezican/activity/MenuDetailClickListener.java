/*
 * Closes the day screen on any click, whatever view it is attached to, because it never checks
 * which view was clicked.
 */
package com.aldevia.yuezican.activity;

import android.view.View;

/** 返回 on the day screen: closes it. */
public class MenuDetailClickListener implements View.OnClickListener {
	private MenuDetailActivity activity;
	
	public MenuDetailClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
