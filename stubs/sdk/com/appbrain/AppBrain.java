/*
 * Stand-in for the AppBrain SDK, which can't be had here. It shows nothing; it only counts the
 * interstitials it was asked for.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public final class AppBrain {
	private static final Ads ADS = new Ads();

	private AppBrain() {
	}

	/**
	 * This does nothing here, while the real AppBrain.init sets up the SDK.
	 */
	public static void init(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {
		private int interstitialRequests;

		/** Shows nothing and answers false: no interstitial was shown. */
		public boolean showInterstitial(Activity activity) {
			interstitialRequests++;
			return false;
		}

		public int getInterstitialRequests() {
			return interstitialRequests;
		}
	}
}
