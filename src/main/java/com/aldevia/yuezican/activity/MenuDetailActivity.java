/*
 * Lists one day's menus. The day extra selects DayMenu entries from the application's menuStore,
 * and each entry is joined with its MenuItem into a map that MenuListAdapter displays. Return
 * clicks and row clicks go to MenuDetailClickListener and MenuItemClickListener, both created when
 * the activity object is built.
 */
package com.aldevia.yuezican.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.aldevia.yuezican.R;
import com.aldevia.yuezican.data.DayMenu;
import com.aldevia.yuezican.data.MenuItem;

import om.xlink.yuezican.util.MenuListAdapter;
import om.xlink.yuezican.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuDetailActivity extends Activity {
	
	private TextView titleView;
	private ListView listView;
	Button returnButton;
	DayMenu[] dayMenus;
	
	private MenuListAdapter adapter = null;
	
	/**
	 * Each row is a map with the keys pic, name, desc and type, filled once by loadMenu.
	 */
	private List items = new ArrayList();
	
	private void setupWindow() {
		// 实现沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();

			WindowManager.LayoutParams winParams = window.getAttributes();

			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(winParams);
		}

		StatusBarHelper helper = new StatusBarHelper(this);

		helper.setTintEnabled(true);
		helper.setTintColor(Color.TRANSPARENT);
	}
	
	
	/**
	 * When getDayMenus returns null, the list stays empty. Otherwise one map is added per entry,
	 * in order, with its MenuItem looked up by menuId.
	 */
	private void loadMenu(int day) {
			
			dayMenus = ((YueZiCanApplication)getApplication()).menuStore.getDayMenus(day);
			
			if (dayMenus != null) {
				
				for (int j=0;j<dayMenus.length;j++) {
				Map item = new HashMap();
				MenuItem menu = ((YueZiCanApplication)getApplication()).menuStore.getMenuItem(dayMenus[j].menuId);
				
				item.put("pic", menu.picRes);
				item.put("name", menu.name);
				item.put("desc", menu.characteristic);
				item.put("type", dayMenus[j].type);
				items.add(item);
			}
		}
		
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.menu_detail_activity);
		setupWindow();
		
		// The day is zero-based, and the title shows day+1, so day 0 reads as day 1.
		int day = getIntent().getExtras().getInt("day");
		// This runs before the adapter is built, so the adapter receives the filled list.
		loadMenu(day);
		titleView = findViewById(R.id.tv_detail_menu_list_titile);
		listView = findViewById(R.id.lv_detail_menu_list);
		returnButton = findViewById(R.id.btn_detail_menu_return);
		
		adapter = new MenuListAdapter(items, this);
		
		
		listView.setAdapter(adapter);
		
		//返回点击事件
		returnButton.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
		
		titleView.setText("第"+(day+1)+"天");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
	
	/**
	 * Field initializers run before onCreate, so both listeners exist by the time they are
	 * attached.
	 */
	View.OnClickListener backClickListener = new MenuDetailClickListener(this);
		
	
	AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

}
