/*
 * Tells the screenshot adapter its data changed so the gallery rebinds; it touches views, so it
 * belongs on the UI thread.
 */
package com.aldevia.yuezican.activity;

/** Redraws the screenshots after one of them loaded. */
class RefreshBitmapTask implements Runnable
{
	private final GameAppDetailActivity activity;

	RefreshBitmapTask(GameAppDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.screenshotAdapter.notifyDataSetChanged();
	}
}
