/*
 * Keeps a format string and its arguments, formats them only when run, and shows the result as a
 * short toast on the activity.
 */
package com.aldevia.yuezican.activity;

import android.widget.Toast;

/** Toasts a formatted message. */
class ShowMessageTask implements Runnable
{
	private final GameAppDetailActivity activity;

	private final String message;

	private final Object[] args;

	ShowMessageTask(GameAppDetailActivity activity, String message, Object... args)
	{
		this.activity = activity;
		this.message = message;
		this.args = args;
	}

	@Override
	public void run()
	{
		Toast.makeText(activity, String.format(message, args), Toast.LENGTH_SHORT).show();
	}
}
