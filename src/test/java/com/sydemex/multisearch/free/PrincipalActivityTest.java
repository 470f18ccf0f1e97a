/*
 * Exercises PrincipalActivity under Robolectric against WebStandIn. It covers the start-up views,
 * the hot-search feed and its country parameter, and offline handling. It checks that searches are
 * started into TabsStyled with searchnum and the encoded searchstring, along with the suggestions,
 * the back press, Iadapter rows, the sliding menu, category picking, and the rate and share
 * entries. Each test starts a fresh activity through start(), and the activity's web requests are
 * read back from WebStandIn.requests().
 */
package com.sydemex.multisearch.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import webstandin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

	@Before
	public void startWebStandIn() throws Exception {
		WebStandIn.start();
		// Runs before every test. The inline executor makes AsyncTask work run on the calling
		// thread, so one main-looper drain after setup is enough for its results to appear.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/**
	 * Builds the activity through create, start, resume and visible, then runs any queued
	 * main-looper work, such as posted feed results.
	 */
	private static PrincipalActivity start() {
		PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Scans a copy so the list can change while the loop runs. Keeps the last feed request, or
	 * returns null when there was none.
	 */
	private static URI lastFeedRequest() {
		URI last = null;
		for (URI uri : new ArrayList<URI>(WebStandIn.requests())) {
			if (uri.getPath().equals("/trends/hottrends/atom/feed")) {
				last = uri;
			}
		}
		return last;
	}

	@Test
	public void startShowsTheSearchBoxMenuAndAds() {
		PrincipalActivity activity = start();
		AutoCompleteTextView box = activity.findViewById(R.id.autocomplete_songorartist);
		assertEquals("Search the Web", box.getHint().toString());
		// 18 rows: the later tests use row 0 for Gesture Search, rows 1 to 15 for the categories,
		// 16 for rate and 17 for share.
		assertEquals(18, ((ListView) activity.findViewById(R.id.listMenu)).getAdapter().getCount());
		assertTrue(((AdView) activity.findViewById(R.id.adView)).getRequest() != null);
		assertTrue(EasyTracker.getInstance().getStartedActivities().contains(activity));
	}

	@Test
	public void hotSearchesAreListedWithTheirPictures() throws Exception {
		ListView list = start().findViewById(R.id.listView1);
		// The feed served by WebStandIn is expected to give three rows; each row's text joins the
		// 1-based rank and the title.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("1: Solar eclipse", ((TextView) row.findViewById(R.id.trendtext)).getText().toString());
		assertEquals("200,000+ Views", ((TextView) row.findViewById(R.id.views)).getText().toString());
		ImageView picture = row.findViewById(R.id.thumbnail);
		// Pictures come from ImageLoader's own thread pool, not from the inline AsyncTask
		// executor. So this polls for up to about 5 seconds until the view holds a BitmapDrawable;
		// the 16-pixel width then identifies the downloaded image.
		for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(16, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void hotSearchesFeedIsTheDevicesCountrys() {
		// Each pair is a locale qualifier and the pn value expected in the feed query; fr-rFR
		// expects p1, the same as en-rUS.
		String[][] countries = { { "en-rGB", "p9" }, { "en-rAU", "p8" }, { "zh-rHK", "p10" }, { "en-rIN", "p3" },
				{ "iw-rIL", "p6" }, { "ja-rJP", "p4" }, { "ru-rRU", "p14" }, { "en-rSG", "p5" }, { "zh-rTW", "p12" },
				{ "en-rUS", "p1" }, { "fr-rFR", "p1" } };
		for (String[] country : countries) {
			RuntimeEnvironment.setQualifiers(country[0]);
			start();
			// The locale is the assertion message, so a failure names the country.
			assertEquals(country[0], "pn=" + country[1], lastFeedRequest().getQuery());
		}
	}

	@Test
	public void offlineShowsTheConnectionToastAndAsksNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, AppStatus.isOnline returns false; clearing the request log first
		// lets lastFeedRequest prove that no feed was requested.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WebStandIn.requests().clear();
		start();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check your internet connection"));
		assertNull(lastFeedRequest());
	}

	/**
	 * The -1 default makes a missing searchnum extra fail the check.
	 */
	private static void assertSearchStarted(PrincipalActivity activity, int searchnum, String searchstring) {
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabsStyled.class.getName(), search.getComponent().getClassName());
		assertEquals(searchnum, search.getIntExtra("searchnum", -1));
		assertEquals(searchstring, search.getStringExtra("searchstring"));
	}

	@Test
	public void tappingAHotSearchSearchesIt() {
		PrincipalActivity activity = start();
		shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(0);
		// Tapping the first row searches its title under category 0, with the space sent as a plus
		// sign.
		assertSearchStarted(activity, 0, "Solar+eclipse");
	}

	@Test
	public void searchActionSearchesTheBoxOrAsksForText() {
		PrincipalActivity activity = start();
		AutoCompleteTextView box = activity.findViewById(R.id.autocomplete_songorartist);
		// An empty box only raises the toast and starts nothing.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		box.setText("rock & roll #1");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The text is form-encoded: a space becomes +, & becomes %26 and # becomes %23.
		assertSearchStarted(activity, 0, "rock+%26+roll+%231");
	}

	@Test
	public void typingShowsTheMatchingSuggestions() {
		AutoCompleteTextView box = start().findViewById(R.id.autocomplete_songorartist);
		// Setting the text runs the adapter's filter; draining the looper delivers the published
		// results before the drop-down opens.
		box.setText("ba");
		shadowOf(Looper.getMainLooper()).idle();
		box.showDropDown();
		assertTrue(box.isPopupShowing());
		assertEquals(2, box.getAdapter().getCount());
		assertEquals("Ballon d'Or", box.getAdapter().getItem(0));
		assertEquals("Bake off final", box.getAdapter().getItem(1));
	}

	@Test
	public void backAsksAppBrainAndFinishes() {
		PrincipalActivity activity = start();
		// Counting before and after the back press means requests made during start-up do not
		// matter.
		int asked = AppBrain.getAds().getInterstitialRequests();
		activity.onBackPressed();
		assertEquals(asked + 1, AppBrain.getAds().getInterstitialRequests());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iadapterNumbersFromOneAndCompletesProtocolRelativePictures() {
		ArrayList<Post> posts = new ArrayList<Post>();
		// 101 posts: the first picture URL starts with //, and the other 100 are absolute.
		String[] urls = new String[101];
		urls[0] = "//t1.gstatic.com/trend.png";
		Arrays.fill(urls, 1, urls.length, "http://t2.gstatic.com/trend.png");
		for (String url : urls) {
			Post post = new Post();
			post.setTitle("trend");
			post.setThumbnailurl(url);
			posts.add(post);
		}
		PrincipalActivity activity = start();
		Iadapter adapter = new Iadapter(activity, posts);
		// Row 1 is built before row 0, so the "2: " prefix must come from the position plus one,
		// not from the order of the calls.
		View second = adapter.getView(1, null, null);
		adapter.getView(0, null, null);
		assertEquals("2: trend", ((TextView) second.findViewById(R.id.trendtext)).getText().toString());
		// The protocol-relative URL gets an http: prefix; the absolute URL is kept as it is.
		assertEquals("http://t1.gstatic.com/trend.png", adapter.imagetemp[0]);
		assertEquals("http://t2.gstatic.com/trend.png", adapter.imagetemp[1]);
		// Position 100 checks that imagetemp holds at least 101 entries.
		adapter.getView(100, null, null);
		assertEquals("http://t2.gstatic.com/trend.png", adapter.imagetemp[100]);
	}

	/**
	 * Sends down, move and up events 100 ms apart at a fixed y of 20, so the fling is purely
	 * horizontal; 100 to 300 is a 200-pixel right swipe.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long time = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	/**
	 * The menu counts as open when the moved layout's left margin is positive, and as closed when
	 * the margin is 0.
	 */
	private static int menuOffset(PrincipalActivity activity) {
		View layout = activity.findViewById(R.id.layoutToMove);
		return ((RelativeLayout.LayoutParams) layout.getLayoutParams()).leftMargin;
	}

	@Test
	public void swipesAndTheMenuButtonOpenAndCloseTheMenu() {
		PrincipalActivity activity = start();
		View layout = activity.findViewById(R.id.layoutToMove);
		AutoCompleteTextView box = activity.findViewById(R.id.autocomplete_songorartist);
		// The box is focused and the keyboard shown first, so the test can see that opening the
		// menu hides it.
		box.requestFocus();
		shadowOf(activity).setCurrentFocus(box);
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(box, 0);

		swipe(layout, 100, 300);
		assertTrue(menuOffset(activity) > 0);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		swipe(layout, 300, 100);
		assertEquals(0, menuOffset(activity));

		// The menu button is found by its place: the first child of the app name's parent.
		Button menuButton = (Button) ((ViewGroup) activity.findViewById(R.id.appName).getParent()).getChildAt(0);
		keyboard.showSoftInput(box, 0);
		menuButton.performClick();
		assertTrue(menuOffset(activity) > 0);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		menuButton.performClick();
		assertEquals(0, menuOffset(activity));
	}

	@Test
	public void pickingACategorySetsTheHintAndTheSearchnum() {
		String[] hints = { "Search the Web", "Search Images", "Search People", "Search Product Reviews",
				"Search News", "Search Stocks", "Search Word Meanings", "Search Code", "Search Travel Topics",
				"Search Question & Answers", "Search Shopping", "Search Russian", "Search Chinese",
				"Search Japanese", "Search Korean" };
		PrincipalActivity activity = start();
		ListView menu = activity.findViewById(R.id.listMenu);
		AutoCompleteTextView box = activity.findViewById(R.id.autocomplete_songorartist);
		for (int searchnum = 0; searchnum < hints.length; searchnum++) {
			// The menu is opened and the box filled before each pick, so the test can see that
			// choosing a category closes the menu and clears the text.
			activity.openCloseMenu(menu);
			box.setText("left over");
			// Category rows start at position 1, so searchnum n is row n + 1.
			shadowOf(menu).performItemClick(searchnum + 1);
			assertEquals(hints[searchnum], box.getHint().toString());
			assertEquals("", box.getText().toString());
			assertEquals(0, menuOffset(activity));

			box.setText("news");
			box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertSearchStarted(activity, searchnum, "news");
		}
	}

	@Test
	public void rateAndShareOpenTheStoreAndTheShareChooser() {
		PrincipalActivity activity = start();
		ListView menu = activity.findViewById(R.id.listMenu);
		// Row 16 is rate and row 17 is share.
		shadowOf(menu).performItemClick(16);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.sydemex.multisearch.free", rate.getDataString());

		shadowOf(menu).performItemClick(17);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Just installed this amazing Search app"));
		assertEquals("https://play.google.com/store/apps/details?id=com.sydemex.multisearch.free",
				share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void gestureSearchEntryOpensItsScreen() {
		PrincipalActivity activity = start();
		// Row 0 is the Gesture Search entry.
		shadowOf((ListView) activity.findViewById(R.id.listMenu)).performItemClick(0);
		assertEquals(GestureSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
