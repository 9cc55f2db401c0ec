/*
 * Each instance adds one hidden view to the activity's decor view when it is built. The two
 * setters only change that view, so a second helper for the same activity adds a second view.
 */
package om.xlink.yuezican.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Draws a tint view the height of the status bar at the top of the window. */
public class StatusBarHelper {
	private View tintView;
	
	public StatusBarHelper(Activity activity) {
		// A missing status_bar_height resource gives id 0, and the view then gets height 0.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0, Gravity.TOP);
		tintView = new View(activity);
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
	}
	
	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
	
	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}
