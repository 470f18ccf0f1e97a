package com.sydemex.multisearch.free;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The seventh tab's page with its own engines. Only indices 12 and 13 are mapped.
 */
public class FragmentActivityNine extends FragmentActivitySeven {

	@Override
	String searchUrl(int searchnum, String searchstring) {
		// Only categories 12 and 13 have a page here; any other gives null, as in
		// FragmentActivitySeven.
		switch (searchnum) {
		case 12:
			return "http://zh.m.wikipedia.org/wiki/Special:Search/" + searchstring;
		case 13:
			return "http://ja.m.wikipedia.org/wiki/Special:Search/" + searchstring;
		}
		return null;
	}

	public static Fragment newInstance(Context context) {
		return new FragmentActivityNine();
	}

}
