/*
 * One listener shared by the recipe screen's two buttons; it tells them apart by comparing the
 * clicked view with the activity's fields.
 */
package com.aldevia.yuezican.activity;

import android.view.View;
import android.widget.Toast;

/** 返回 closes the recipe screen; 收藏 adds the recipe to the favourites. */
public class MenuDescClickListener implements View.OnClickListener {
	private MenuDescActivity activity;
	
	public MenuDescClickListener(MenuDescActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Comparison is by identity, so a click on any other view does nothing.
		if (v == activity.returnButton) {
			activity.finish();
		} else if (v == activity.favoriteButton) {
			((YueZiCanApplication) activity.getApplication()).addFavorite(activity.menuId);
			// The recipe has already been saved through the application object by the time the
			// toast appears.
			Toast.makeText(activity, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
		}
	}
}
