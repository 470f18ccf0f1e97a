package com.sydemex.multisearch.free;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The seventh tab's page with its own engines. Only indices 12 and 13 are mapped.
 */
public class FragmentActivityEight extends FragmentActivitySeven {

	@Override
	String searchUrl(int searchnum, String searchstring) {
		// Categories other than 12 and 13 give null; the query is appended as it arrives, already
		// encoded.
		switch (searchnum) {
		case 12:
			return "http://tw.search.yahoo.com/search?p=" + searchstring;
		case 13:
			return "http://search.yahoo.co.jp/search?p=" + searchstring;
		}
		return null;
	}

	public static Fragment newInstance(Context context) {
		return new FragmentActivityEight();
	}

}
