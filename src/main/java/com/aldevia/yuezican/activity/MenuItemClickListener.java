/*
 * Maps a tapped row of the day screen to its recipe and starts MenuDescActivity with that recipe's
 * id and name.
 */
package com.aldevia.yuezican.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the recipe of the tapped meal on the day screen. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private MenuDetailActivity activity;
	
	public MenuItemClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position indexes dayMenus directly, so the rows must keep that array's order;
		// for example, position 1 on day 0 gives menu 2.
		int menuId = activity.dayMenus[position].menuId;
		Intent intent = new Intent(activity, MenuDescActivity.class);
		intent.putExtra("MenuId", menuId);
		// The name comes from the app's menu store, not from the row.
		intent.putExtra("MenuName", ((YueZiCanApplication) activity.getApplication()).menuStore.getMenuItem(menuId).name);
		activity.startActivity(intent);
	}
}
