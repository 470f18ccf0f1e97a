/*
 * Stand-in for the Google Mobile Ads SDK ad listener, which can't be had here. Since the stand-in
 * never serves an ad, its callbacks are never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
