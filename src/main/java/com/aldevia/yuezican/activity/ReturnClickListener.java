/*
 * Click handler that finishes GameAppDetailActivity, for any view it is set on.
 */
package com.aldevia.yuezican.activity;

import android.view.View;

/** Closes the detail screen. */
class ReturnClickListener implements View.OnClickListener
{
	private final GameAppDetailActivity activity;

	ReturnClickListener(GameAppDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
