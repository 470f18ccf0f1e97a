/*
 * Stand-in for Google Analytics' EasyTracker, which can't be had here. It sends nothing; it only
 * keeps the activities that are started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private final List<Activity> startedActivities = new ArrayList<Activity>();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
		startedActivities.add(activity);
	}

	public void activityStop(Activity activity) {
		startedActivities.remove(activity);
	}

	public List<Activity> getStartedActivities() {
		return startedActivities;
	}
}
