/*
 * Shows one menu item chosen by the MenuId intent extra and read from the application's menuStore:
 * its picture, name and three text sections, each under a bold heading. An add-to-favourites
 * button is shown unless the caller turns it off. A banner from hnanxe is added only when the
 * application's showAds flag is set. Return and favourite clicks both go to one
 * MenuDescClickListener.
 */
package com.aldevia.yuezican.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.aldevia.yuezican.R;
import com.aldevia.yuezican.data.MenuItem;

import om.xlink.yuezican.util.StatusBarHelper;

import net.testin.android.br.hnakxe;
import net.testin.android.br.hnanxe;

public class MenuDescActivity extends Activity{
	private ImageView picView;
	private TextView characteristicTitle;
	private TextView characteristicView;
	private TextView materialTitle;
	private TextView materialView;
	private TextView zuofaTitle;
	private TextView zuofaView;
	Button returnButton;
	private TextView titleView;
	Button favoriteButton;
	
	/**
	 * Defaults to 0 when the intent carries no MenuId extra.
	 */
	int menuId = 0;
	
	private void setupWindow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();

			WindowManager.LayoutParams winParams = window.getAttributes();
			// 透明状态栏
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(winParams);
		}

		StatusBarHelper helper = new StatusBarHelper(this);

		helper.setTintEnabled(true);
		helper.setTintColor(Color.TRANSPARENT);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_desc_activity);
		setupWindow();
		
		// The cast only works when YueZiCanApplication is the app's Application class.
		YueZiCanApplication application = (YueZiCanApplication)this.getApplication();
		boolean showBanner = application.showAds;
		
		menuId = getIntent().getIntExtra("MenuId", 0);
		
		// The button is shown unless the caller passes false under this key, spelled as it stands.
		boolean shouldHaveFavorite = getIntent().getBooleanExtra("ShouAddToFavi", true);
		
		/** 事件绑定 **/
		
		titleView = findViewById(R.id.tv_menu_desc_list_titile);
		returnButton = findViewById(R.id.btn_menu_desc_return);

		picView = findViewById(R.id.iv_menu_desc_pic);
		characteristicTitle = findViewById(R.id.tv_menu_desc_characteristic_title);
		characteristicView = findViewById(R.id.tv_menu_desc_characteristic);
		materialTitle = findViewById(R.id.tv_menu_desc_material_title);
		materialView = findViewById(R.id.tv_menu_desc_material);
		zuofaTitle = findViewById(R.id.tv_menu_desc_zuofa_title);
		zuofaView = findViewById(R.id.tv_menu_desc_zuofa);
		
	
		favoriteButton = findViewById(R.id.tv_menu_desc_add_favi);
		

		// clickListener is a field initializer, so it exists before onCreate and is not null here.
		returnButton.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		
		// Sets the title from the MenuName extra first, before the stored item's name replaces it
		// below.
		String menuName = this.getIntent().getExtras().getString("MenuName");
		
		//设置标题
		titleView.setText(menuName);
		
		
		// 显示添加到收藏按钮
		if (shouldHaveFavorite)
			favoriteButton.setVisibility(View.VISIBLE);
		else
			favoriteButton.setVisibility(View.GONE);
		
		
		/** 进行布局调整 **/
		
		// 设置Title为粗体
		characteristicTitle.getPaint().setFakeBoldText(true);
		materialTitle.getPaint().setFakeBoldText(true);
		zuofaTitle.getPaint().setFakeBoldText(true);
		
		/** 开始填充Item **/
		MenuItem item = application.menuStore.getMenuItem(menuId);
		
		// Replaces the MenuName title with the stored name; getMenuItem must return an item for
		// menuId, since its fields are read without a check.
		titleView.setText(item.name);
		picView.setImageResource(item.picRes);
		characteristicView.setText(item.characteristic);
		materialView.setText(item.material);
		zuofaView.setText(item.zuofa);
		
	
		LinearLayout adLayoutView = findViewById(R.id.layout_ad);
		// With showAds off, the ad container is hidden and no hnanxe view is created.
		if (showBanner) {
			hnanxe mad = new hnanxe(this, hnakxe.FIT_SCREEN);
			adLayoutView.addView(mad);
			adLayoutView.setVisibility(View.VISIBLE);
		} else {
			adLayoutView.setVisibility(View.GONE);
		}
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
	

	View.OnClickListener clickListener = new MenuDescClickListener(this);
	
}
