/*
 * Routes the download manager's detail callback into GameAppDetailActivity: a loaded detail goes
 * to bindDetail, and a failure goes to postToUi with the error as the 加载详情失败 message's argument.
 */
package com.aldevia.yuezican.activity;

import ads.offer.sdk.download.apps.AppDetail;
import ads.offer.sdk.download.apps.AppDownloadManager;

/** Binds the loaded detail, or shows why it failed. */
class CheckStatusCallback implements AppDownloadManager.DetailCallback
{
	private final GameAppDetailActivity activity;

	CheckStatusCallback(GameAppDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded(AppDetail detail)
	{
		activity.bindDetail(detail);
	}

	@Override
	public void onFailed(String error)
	{
		activity.postToUi("加载详情失败：%s", error);
	}
}
