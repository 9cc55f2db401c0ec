/*
 * Copies the activity's stored detail and screenshot bitmaps into its views when run; it reads
 * activity.detail at run time, not at construction, so the detail must be set before this is
 * posted.
 */
package com.aldevia.yuezican.activity;

import ads.offer.sdk.download.apps.AppDetail;

import android.view.View;

/** Shows the bound detail on the screen. */
class PostDetailTask implements Runnable
{
	private final GameAppDetailActivity activity;

	PostDetailTask(GameAppDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AppDetail detail = activity.detail;
		activity.titleView.setText(detail.getTitle());
		activity.nameView.setText(detail.getName());
		activity.versionView.setText(detail.getVersionName());
		activity.sizeView.setText(detail.getSize());
		activity.descView.setText(detail.getContent());
		// The action button becomes visible here, once a detail has been bound.
		activity.actionButton.setVisibility(View.VISIBLE);
		activity.updateButtonState(detail.getStatus());
		activity.updateScreenshots(activity.bitmaps);
	}
}
