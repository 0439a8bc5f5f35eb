package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics' EasyTracker, which is not served: it takes the calls that the
 * activities make on start and stop, and sends nothing.
 */
public class EasyTracker {

	private static final EasyTracker tracker = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return tracker;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
