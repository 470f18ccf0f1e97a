package com.sydemex.multisearch.free;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Position 10 exists only in the Japanese list, whose title there is empty and names no source:
 * a plain page with nothing to load.
 */
public class FragmentActivityTen extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A bare View built in code; nothing is inflated or loaded.
		return new View(getActivity());
	}

	public static Fragment newInstance(Context context) {
		return new FragmentActivityTen();
	}
}
