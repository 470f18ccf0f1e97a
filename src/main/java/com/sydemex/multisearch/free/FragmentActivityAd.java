/*
 * Builds the "Top Apps" tab from code, with no layout: a single button whose click asks AppBrain's
 * ad object to show an interstitial over the hosting activity.
 */
package com.sydemex.multisearch.free;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appbrain.AppBrain;

/**
 * The "Top Apps" tab: its button asks AppBrain for its list of apps.
 */
public class FragmentActivityAd extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Button topApps = new Button(getActivity());
		topApps.setText("Top Apps");
		topApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppBrain.getAds().showInterstitial(getActivity());
			}
		});
		return topApps;
	}

	/**
	 * The context is not used; each call returns a new fragment.
	 */
	public static Fragment newInstance(Context context) {
		return new FragmentActivityAd();
	}
}
