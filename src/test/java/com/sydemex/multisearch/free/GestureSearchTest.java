/*
 * Checks the GestureSearch screen's three buttons under Robolectric. Launch opens the Gesture
 * Search app once the shadow package manager knows it, and its store page otherwise. Add posts an
 * ongoing notification that launches the app, or opens the store page when the app is missing.
 * Remove cancels the notification.
 */
package com.sydemex.multisearch.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class GestureSearchTest {
	private static final String STORE_PAGE = "market://details?id=com.google.android.apps.gesturesearch";
	private static final ComponentName GESTURE_SEARCH = new ComponentName("com.google.android.apps.gesturesearch",
			"com.google.android.apps.gesturesearch.GestureSearchActivity");

	/**
	 * JUnit makes a new instance per test method, so each test gets a freshly built and resumed
	 * activity with no installed app and no notifications.
	 */
	private final GestureSearch activity = Robolectric.buildActivity(GestureSearch.class).setup().get();
	private final NotificationManager notifications = (NotificationManager) activity
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Registers the app's activity with a MAIN/LAUNCHER filter, so that the package manager
	 * reports it as an installed, launchable activity.
	 */
	private void installGestureSearch() {
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.addActivityIfNotPresent(GESTURE_SEARCH);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(GESTURE_SEARCH, launcher);
	}

	/**
	 * Clicks the button and returns the next intent the activity started, or null if it started
	 * none.
	 */
	private Intent click(int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchOpensTheAppOrItsStorePage() {
		// Before installGestureSearch the app is unknown, so the click yields the store URI; after
		// it, the same button yields an intent naming the app's component.
		assertEquals(STORE_PAGE, click(R.id.launchgesture).getDataString());
		installGestureSearch();
		assertEquals(GESTURE_SEARCH, click(R.id.launchgesture).getComponent());
	}

	@Test
	public void addPostsTheLaunchingNotificationAndRemoveCancelsIt() {
		installGestureSearch();
		// With the app present, add starts no activity and posts notification id 1 instead.
		assertNull(click(R.id.addgesture));
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals(R.drawable.gesture, notification.icon);
		assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);
		assertEquals("Gesture Search", shadowOf(notification).getContentTitle().toString());
		assertEquals("Click to launch Gesture Search", shadowOf(notification).getContentText().toString());
		Intent[] launched = shadowOf(notification.contentIntent).getSavedIntents();
		// The last of the pending intent's saved intents must name the app's component.
		assertEquals(GESTURE_SEARCH, launched[launched.length - 1].getComponent());

		click(R.id.removegesture);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void addWithoutTheAppOpensItsStorePageAndPostsNothing() {
		// Without the app, add falls back to the store page and posts no notification.
		assertEquals(STORE_PAGE, click(R.id.addgesture).getDataString());
		assertEquals(0, shadowOf(notifications).size());
	}
}
