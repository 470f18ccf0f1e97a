/*
 * Stand-in for the Google Mobile Ads SDK banner view, which can't be had here. It shows a plain
 * band with the word "Ad" and never serves an ad; loadAd only keeps the request it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	/** The request of the last loadAd call, or null before any. */
	public AdRequest getRequest() {
		return request;
	}
}
