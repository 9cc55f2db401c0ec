/*
 * Shows the detail page of the app held in WelcomeActivity.currentApp and runs its download,
 * install and open button. onCreate reads whether the package is installed, wires the views,
 * registers this page with StatusNotifier and AppDownloadManager, and then asks the manager to
 * load the detail. Once a detail reaches bindDetail, it is stored, the screenshot slots are filled
 * with placeholders, a PostDetailTask is posted, and the icon and screenshot images are
 * prefetched. Image callbacks match results by URL, and download callbacks match them by the
 * detail's id. Both post or apply UI changes, and all posting goes through one static Handler.
 */
package com.aldevia.yuezican.activity;

import ads.offer.sdk.download.StatusListener;
import ads.offer.sdk.download.StatusNotifier;
import ads.offer.sdk.download.apps.AppDetail;
import ads.offer.sdk.download.apps.AppDownloadListener;
import ads.offer.sdk.download.apps.AppDownloadManager;
import ads.offer.sdk.download.apps.AppExtra;
import ads.offer.sdk.download.apps.AppExtraList;
import ads.offer.sdk.download.apps.AppItem;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.aldevia.yuezican.R;
import com.aldevia.yuezican.callback.AppDataListener;
import com.aldevia.yuezican.model.DetailItem;

import om.xlink.yuezican.util.AppInstallUtil;
import om.xlink.yuezican.util.ImagePrefetcher;
import om.xlink.yuezican.util.ScreenshotAdapter;
import om.xlink.yuezican.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class GameAppDetailActivity extends Activity implements AppDownloadListener, StatusListener, View.OnClickListener, AppDataListener
{
	

	TextView titleView;

	ImageView iconView;

	TextView nameView;

	TextView versionView;

	TextView sizeView;

	TextView descView;

	Button actionButton;

	ScreenshotAdapter screenshotAdapter;

	private Button returnButton;

	private GridView gridView;

	private ProgressBar progressBar;
	
	/**
	 * Copied from WelcomeActivity.currentApp in loadAppItem; onCreate, initViews and
	 * updateButtonState read it without a null check.
	 */
	public AppItem appItem;

	/**
	 * Stays null until bindDetail runs, so the download callbacks and onClick do nothing before
	 * then.
	 */
	AppDetail detail;

	/**
	 * Read once in onCreate; onInstalled changes the label directly and leaves this flag as it
	 * was.
	 */
	private boolean installed = false;

	/**
	 * Holds one bitmap per screenshot URL at the same index, so onImageLoaded can replace slot i
	 * when screenshot i arrives.
	 */
	ArrayList bitmaps;

	/**
	 * A no-argument Handler, so posted tasks run on the looper of the thread that first loads this
	 * class.
	 */
	private static final Handler handler = new Handler();
	
	
	/**
	 * On KitKat and later the status bar is made translucent, and then StatusBarHelper tinting is
	 * switched on with a transparent colour.
	 */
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

	/**
	 * A null detail is ignored and leaves the previous state as it was.
	 */
	void bindDetail(AppDetail appDetail)
	{
		if (appDetail == null) return;
		
		detail = appDetail;
		
		buildInfoList();
		
		// The app_icon drawable is decoded once per screenshot as a placeholder, so the list
		// already has its final size before any image arrives.
		bitmaps = new ArrayList();
		for (int i=0; detail.getScreenshotUrls() != null && i<detail.getScreenshotUrls().length; ++i)
			bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
		
		handler.post(new PostDetailTask(this));
		
		// 准备要加载图片的URL集合
		int len = detail.getScreenshotUrls() == null ? 0 : detail.getScreenshotUrls().length;
		
		// The URL array has one more slot than there are screenshots: the icon goes at 0 and
		// screenshot i at i+1, so 3 screenshots give 4 URLs.
		String[] urls = new String[len+1];
		
		urls[0] = detail.getIconUrl();
		
		if (detail.getScreenshotUrls() != null) {
			
			System.arraycopy(detail.getScreenshotUrls(), 0, urls, 1, len);
			
		}

		// 调用ImagePrefetcher.prefetch()方法进行预加载
		ImagePrefetcher.prefetch(this, this, urls);
		
	}

	void postToUi(String message, Object... args)
	{
		handler.post(new ShowMessageTask(this, message, args));
	}
	
	/**
	 * A null or empty list hides the grid and leaves the adapter as it was.
	 */
	void updateScreenshots(ArrayList items)
	{
		
		if (items == null || items.isEmpty())
		{
			gridView.setVisibility(View.GONE);
			
			return;
		}
		
		// Each column is half the screen width, and the grid is made as wide as all columns
		// together so they sit in one horizontal row; on a 1080 px screen, 3 items give 540 px
		// columns and a 1620 px grid.
		int width = getResources().getDisplayMetrics().widthPixels / 2;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(items.size() * width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		
		gridView.setColumnWidth(width);
		gridView.setHorizontalSpacing(10);
		
		gridView.setStretchMode(GridView.NO_STRETCH);
		
		gridView.setNumColumns(items.size());
		gridView.setVisibility(View.VISIBLE);
		
		screenshotAdapter.setItems(items);
		screenshotAdapter.notifyDataSetChanged();
	}
	
	/**
	 * onCreate calls getPackageName on the result right after this, so currentApp must be set
	 * before this activity starts.
	 */
	private void loadAppItem()
	{
		
		appItem = WelcomeActivity.currentApp;
	}
	
	
	/**
	 * The loaded detail goes to a CheckStatusCallback that holds this activity.
	 */
	private void checkStatus()
	{
		
		AppDownloadManager.getInstance(this).loadDetail(appItem, new CheckStatusCallback(this));
	
	}
	
	
	/**
	 * The progress bar starts hidden and the action button invisible; updateButtonState only sets
	 * the text and enabled state, so it leaves the button invisible.
	 */
	private void initViews()
	{
		
		returnButton = findViewById(R.id.btn_game_detail_return);
		titleView = findViewById(R.id.tv_game_detail_titile);
		
		
		iconView = findViewById(R.id.iv_detailpage_appicon);
		nameView = findViewById(R.id.tv_detailpage_appname);
		versionView = findViewById(R.id.tv_detailpage_apppvn);
		sizeView = findViewById(R.id.tv_detailpage_appsize);
		descView = findViewById(R.id.tv_detailpage_appdesc);

		progressBar = findViewById(R.id.pb_download);
		progressBar.setVisibility(View.GONE);

		actionButton = findViewById(R.id.btn_detailpage_open_or_install);
		actionButton.setVisibility(View.INVISIBLE);
		actionButton.setOnClickListener(this);
		
		// This needs actionButton assigned above, and it needs appItem and installed already set
		// by onCreate.
		updateButtonState(appItem.getStatus());
		
		gridView = findViewById(R.id.detailpage_gridView);

		// The adapter starts with null items; the screenshots reach it later through setItems.
		screenshotAdapter = new ScreenshotAdapter(this, null);

		gridView.setAdapter(screenshotAdapter);
		
		returnButton.setOnClickListener(new ReturnClickListener(this));
	}
	
	/**
	 * The head item's type comes from the detail status: 3 or 4 give 2, 1 gives 1, and anything
	 * else gives 0. Each extra then adds one item in order, so status 4 with two extras yields
	 * three items, the first of type 2.
	 */
	private List buildInfoList() {
		List items = new ArrayList();

		int type = 0;

		if (detail.getStatus() == 3
				|| detail.getStatus() == 4) {
			type = 2;
		} else {
			if (detail.getStatus() == 1) {
				type = 1;
			}
		}

		DetailItem headItem = new DetailItem(type, detail.getTitle(),
				detail.getContent());
		
		items.add(headItem);

		// 显示详情
		AppExtraList extraForDisplay = detail.getExtras();
		if (extraForDisplay != null && extraForDisplay.size() > 0) {
			for (int i = 0; i < extraForDisplay.size(); ++i) {
				AppExtra extra = extraForDisplay
						.get(i);
				DetailItem item = new DetailItem(
						extra.getType(), extra.getTitle(),
						extra.getContent());
				items.add(item);

			}
		}
		
		return items;
	}

	@Override
	public void onAmountChanged(float amount)
	{}

	@Override
	public void onStateChanged(int state)
	{}

	/**
	 * Only events whose pid equals the shown detail's id are handled. Any Throwable is logged and
	 * not rethrown to the caller.
	 */
	@Override
	public void onDownloadProgress(int pid, long progress, long size, int percent, long speed)
	{
		try {
			 if (detail != null && detail.getId() == pid) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(percent);
				actionButton.setEnabled(false);
				actionButton.setText("下载中");
				}
		} catch (Throwable e) {
			Log.d("Youmi", "", e);
		}
	}

	/**
	 * An icon URL posts a SetIconTask. A screenshot match is scaled to half the screen width, with
	 * its height keeping the screen's aspect ratio: on a 1080x1920 screen that is 540 by 960. The
	 * break means only the first matching index is updated.
	 */
	@Override
	public void onImageLoaded(String url, Bitmap bitmap)
	{
		try {
					
			if (url.equals(detail.getIconUrl())) {
				
				handler.post(new SetIconTask(this, bitmap));
				
			}
				
			for (int i=0; detail.getScreenshotUrls() != null && i<detail.getScreenshotUrls().length; ++i)
			{
				
				if (url.equals(detail.getScreenshotUrls()[i]))
				{
					
					int targetWidth = getResources().getDisplayMetrics().widthPixels / 2;
					int targetHeight = (int)(getResources().getDisplayMetrics().heightPixels * 1.0f / getResources().getDisplayMetrics().widthPixels * targetWidth);
					
					Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
					bitmaps.set(i, scaledBmp);
					screenshotAdapter.setItems(bitmaps);
					
					handler.post(new RefreshBitmapTask(this));
					
					break;
				}
			}
		}
		catch (Throwable e)
		{
			
			e.printStackTrace();
		
		}
	
	}

	/**
	 * Resets the progress bar and re-enables the button with the download label.
	 */
	@Override
	public void onDownloadFailed(int pid)
	{
		try {
			if (detail != null && detail.getId() == pid) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				actionButton.setEnabled(true);
				actionButton.setText("下载");
				}
		} catch (Throwable e) {
				Log.d("Youmi", "", e);
		}
	}

	/**
	 * Hides the progress bar and offers the install label.
	 */
	@Override
	public void onDownloadCompleted(int pid)
	{
		try {
			if (detail != null && detail.getId() == pid) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				actionButton.setEnabled(true);
				actionButton.setText("安装");
				}
		} catch (Throwable e) {
				Log.d("Youmi", "", e);
		}
	}

	/**
	 * Hides the progress bar and offers the open label.
	 */
	@Override
	public void onInstalled(int pid)
	{
		try {
			  if (detail != null && detail.getId() == pid) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				actionButton.setEnabled(true);
				actionButton.setText("打开");
				}
		} catch (Throwable e) {
				Log.d("Youmi", "", e);
		}
	}

	/**
	 * Only the action button is handled, and only after a detail is bound; the DOWNLOAD_APP event
	 * is recorded before either action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		default:
			break;
		
		case R.id.btn_detailpage_open_or_install:
		{
			if (detail != null)
			{
				
				AnalyticsAgent.onEvent(this, "DOWNLOAD_APP", null, 0);
				if (!installed)
				{
					String link = detail.getLink();
					// When the app is not installed and the detail carries a non-blank link, the
					// link is opened and the manager is skipped.
					if (link != null && link.trim().length() > 0)
					{
						AppInstallUtil.openLink(this, link);
						break;
					}
				}
				
				AppDownloadManager.getInstance(this).downloadOrOpen(this, detail);
			
						
			}
			break;
		}
		}

	}

	
	/**
	 * The order matters: the layout must be set before initViews finds views, and appItem and
	 * installed must be set before initViews calls updateButtonState. Both listeners are
	 * registered before checkStatus starts loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
				
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game_apps_detail);

		setupWindow();

		loadAppItem();
		

		installed = AppInstallUtil.isInstalled(this, appItem.getPackageName());

		
		initViews();
		
		StatusNotifier.getInstance(this).addListener(this);
		AppDownloadManager.getInstance(this).addListener(this);
		
		checkStatus();
		
		
	}

	/**
	 * Unregisters this page from both sources, so later events no longer reach a destroyed
	 * activity.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		StatusNotifier.getInstance(this).removeListener(this);
		AppDownloadManager.getInstance(this).removeListener(this);
	}
	
	/**
	 * Status 1 shows open or download depending on installed. Status 3 shows open. Status 4 scans
	 * appItem's extras for one of type 1: when installed it shows try if one is found and wait if
	 * not, and download when not installed. Any other status leaves the button untouched.
	 */
	final void updateButtonState(int status)
	{
		boolean canPlay = false;
		switch (status)
		{
		case 1:
		{
			actionButton.setEnabled(true);
			actionButton.setText(installed ? "打开" : "下载");
			break;
		}
		case 3:
		{
			actionButton.setEnabled(true);
			actionButton.setText("打开");
			break;
		}
		case 4:
		{
			actionButton.setEnabled(true);
			
			for (int i=0; i<appItem.getExtras().size(); ++i)
				if (1 == appItem.getExtras().get(i).getType())
				{
					canPlay = true;
					break;
				}
			
			actionButton.setText(installed ? (canPlay ? "体验" : "等待") : "下载");
			
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Analytics pause and resume are paired with the activity lifecycle.
	 */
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
}
