// Stand-in for the analytics SDK's agent; it writes each call to the log.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
	
	public static void onResume(Context context) {
		Log.i("AnalyticsAgent", "onResume " + context.getClass().getSimpleName());
	}
	
	public static void onPause(Context context) {
		Log.i("AnalyticsAgent", "onPause " + context.getClass().getSimpleName());
	}
	
	public static void onEvent(Context context, String eventId, String label, int value) {
		Log.i("AnalyticsAgent", "onEvent " + eventId + " " + label + " " + value);
	}
}
