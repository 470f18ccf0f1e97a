/*
 * Shows a screen with an ad banner and three buttons that launch, pin or unpin a shortcut to the
 * app with package com.google.android.apps.gesturesearch. The launch button starts the app if the
 * package manager returns a launch intent for it, and otherwise opens its store listing through a
 * market: URI. The add button posts an ongoing notification; tapping the notification starts that
 * app through a pending intent built by TaskStackBuilder. The remove button cancels that
 * notification. The add and remove buttons use the same mID, so cancel clears what notify posted.
 */
package com.sydemex.multisearch.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class GestureSearch extends Activity {

	NotificationManager mNotificationManager;
	/**
	 * Notification id shared by the add and remove buttons; posting again with the same id
	 * replaces the shown notification rather than adding a second one.
	 */
	int mID = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_launcher);

		AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		Button launchGestureButton = (Button) findViewById(R.id.launchgesture);
		launchGestureButton.setOnClickListener(new OnClickListener() {
			public void onClick(View l) {
				Intent LaunchIntent = getPackageManager()
						.getLaunchIntentForPackage(
								"com.google.android.apps.gesturesearch");
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher activity, and that null selects the store fallback.
				if (LaunchIntent != null) {
					startActivity(LaunchIntent);
	 
				} else {
					Intent gestureMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.gesturesearch"));
					startActivity(gestureMarket);
				}
			}
		});

		Button addGestureButton = (Button) findViewById(R.id.addgesture);
		addGestureButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View l) {
				// setOngoing(true) keeps the notification from being swiped away, so it stays
				// until the remove button cancels it.
				NotificationCompat.Builder mBuilder =
				        new NotificationCompat.Builder(GestureSearch.this)
				        .setOngoing(true)
				        .setSmallIcon(R.drawable.gesture)
				        .setContentTitle("Gesture Search")
				        .setContentText("Click to launch Gesture Search");
				// Launch intent for the installed Gesture Search app, if any
				Intent LaunchNotifyIntent = getPackageManager()
						.getLaunchIntentForPackage(
								"com.google.android.apps.gesturesearch");
				if (LaunchNotifyIntent != null) {
				// The stack builder object will contain an artificial back stack for the
				// started Activity.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(GestureSearch.this);
				// Adds the Intent that starts the Activity to the top of the stack
				stackBuilder.addNextIntent(LaunchNotifyIntent);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing pending
				// intent and updates its extras, so repeated taps on add keep a single intent.
				PendingIntent resultPendingIntent =
				        stackBuilder.getPendingIntent(
				            0,
				            PendingIntent.FLAG_UPDATE_CURRENT
				        );
				mBuilder.setContentIntent(resultPendingIntent);
				mNotificationManager =
				    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// mID allows you to update the notification later on.
				mNotificationManager.notify(mID, mBuilder.build());
				}
				else {
					Intent gestureMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.gesturesearch"));
					startActivity(gestureMarket);
				}
			}
		});

		Button removeGestureButton = (Button) findViewById(R.id.removegesture);
		removeGestureButton.setOnClickListener(new OnClickListener() {
			public void onClick(View l) {
				// Looked up again here because the field is only assigned once the add button has
				// posted; cancelling an id that is not showing has no effect.
				mNotificationManager =
					    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancel(mID);
			}
		});
	}
}
