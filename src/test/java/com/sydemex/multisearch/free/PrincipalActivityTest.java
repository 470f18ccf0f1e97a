package com.sydemex.multisearch.free;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

	@Test
	public void startShowsTheSearchBox() {
		PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		AutoCompleteTextView box = activity.findViewById(R.id.autocomplete_songorartist);
		assertEquals("Search the Web", box.getHint().toString());
	}
}
