/*
 * Holds state for the whole process: the menu data loaded at startup, the favourite menu ids
 * persisted as JSON in SharedPreferences, and app-wide flags. onCreate loads the menus and
 * restores the favourites, and addFavorite appends an id and rewrites the stored JSON.
 */
package com.aldevia.yuezican.activity;

import android.app.Application;
import android.content.SharedPreferences;

import com.aldevia.yuezican.AppConstants;
import com.aldevia.yuezican.data.MenuDatabase;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YueZiCanApplication extends Application {
	
	public static boolean mHasGDTInited = false;
	public MenuDatabase menuStore = new MenuDatabase();
	public List<Integer> favoriteIds = new ArrayList<Integer>();
	public boolean showAds = false;
	public boolean isDebug = false;
	public boolean isLoaded = false;
	
	/**
	 * Duplicates are found by a linear scan and ignored. A new id rewrites the whole list as
	 * {"myFavi":[{"menuId":n},...]} under MY_FAVI and commits it synchronously.
	 */
	public void addFavorite(int id) {
		boolean isNeedAdd = true;
		for (int i=0; i<favoriteIds.size(); i++) {
			if (id == favoriteIds.get(i)) {
				isNeedAdd = false;
			}
		}
		if (isNeedAdd) {
			favoriteIds.add(id);
			JSONArray myFav = new JSONArray();
			JSONObject root = new JSONObject();
			try {
				for (int i=0; i<favoriteIds.size(); i++) {
					JSONObject item = new JSONObject();
					item.put("menuId", favoriteIds.get(i));
					myFav.put(item);
					root.put("myFavi", myFav);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			SharedPreferences sp = getSharedPreferences("YUEZICAN_SP", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString("MY_FAVI", root.toString());
			e.commit();
		}
	}
	
	@Override
	public void onCreate() {
		// The ad SDK starts only once the agreement was accepted, on an earlier run.
		SharedPreferences appSettingSp = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
		if (AppConstants.ENABLE_AD && !appSettingSp.getBoolean("NEED_SHOW_AGREEMENT", true)) {
			GDTAdSdk.init(this, AppConstants.GDT_APP_ID);
			mHasGDTInited = true;
		}
		// The menu data is loaded here, before any activity reads menuStore.
		menuStore.loadDayMenus();
		menuStore.loadMenuItems();
		SharedPreferences sp = getSharedPreferences("YUEZICAN_SP", MODE_PRIVATE);
		String configJson = sp.getString("MY_FAVI", "");
		JSONObject root;
		try {
			root = new JSONObject(configJson);
			JSONArray myFav = root.getJSONArray("myFavi");
				if (myFav != null) {
					for (int i=0; i<myFav.length(); i++) {
						// Each menuId is read as a string and parsed, so a stored 12 becomes "12"
						// and then 12. Missing or unreadable JSON throws JSONException, which is
						// swallowed, leaving favoriteIds with whatever was added before the
						// failure.
						int menuId = Integer.parseInt(myFav.getJSONObject(i).getString("menuId"));
						favoriteIds.add(menuId);
					}
				}
		} catch (JSONException e) {

		}
	}
}
