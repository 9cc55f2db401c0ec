/*
 * Keeps the bitmap given at construction and sets it on the activity's icon view when run, which
 * touches views and so belongs on the UI thread.
 */
package com.aldevia.yuezican.activity;

import android.graphics.Bitmap;

/** Shows the loaded icon. */
class SetIconTask implements Runnable
{
	private final GameAppDetailActivity activity;

	private final Bitmap bitmap;

	SetIconTask(GameAppDetailActivity activity, Bitmap bitmap)
	{
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		activity.iconView.setImageBitmap(bitmap);
	}
}
