package com.sydemex.multisearch.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.appbrain.AppBrain;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import webstandin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class TabsStyledTest {
	private static final String IMAGE = "http://t2.gstatic.com/trend.png";

	@Before
	public void startWebStandIn() throws Exception {
		// start() creates the server only once per JVM, but it sets the proxy properties again on
		// every call.
		WebStandIn.start();
		// Background work of an AsyncTask then runs at once on the calling thread. Its result is
		// still posted to the main looper, which is why save() idles that looper afterwards.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private static TabsStyled open(int searchnum) {
		Intent search = new Intent().putExtra("searchnum", searchnum).putExtra("searchstring", "x");
		// setup() takes the activity through create, start, resume and visible, so the pager and
		// its indicator exist on return.
		return Robolectric.buildActivity(TabsStyled.class, search).setup().get();
	}

	private static View page(TabsStyled activity, int position) {
		ViewPager pager = activity.findViewById(R.id.pager);
		// The change is made without smooth scrolling, and the looper is idled so the pager
		// adapter creates and attaches the fragment for this position before it is looked up.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The tag follows the "android:switcher:<pager id>:<position>" naming of the support
		// FragmentPagerAdapter. The first child of the fragment's root is a WebView for source
		// tabs and a TextView for Top Apps.
		Fragment page = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return ((ViewGroup) page.getView()).getChildAt(0);
	}

	/** Long-presses an image of that URL on the page as it first loads. */
	private static boolean longPressImage(WebView web, String image) {
		// A hit-test result of image type is planted first, so the listener sees an image of that
		// URL under the press.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		// Callers assert on this result: true where a Save menu is expected, and false for content
		// such as a data: URL.
		return web.showContextMenu();
	}

	@Test
	public void tabsShowTheSourcesOfTheCategory() {
		// Index i holds the joined titles for searchnum i, and Top Apps is third in every row. For
		// example, searchnum 7 gives three tabs. The row for searchnum 13 ends in "|", so its last
		// tab has an empty title.
		String[] titles = { "Google|Bing|Top Apps|Yahoo|Wikipedia|Twitter|Aol|About.com",
				"Google Images|Bing Images|Top Apps|Yahoo Images|Picasa|Flickr|Pinterest",
				"Wikipedia|IMDB|Top Apps|Forbes|Twitter|Facebook", "Cnet|TechRadar|Top Apps|T3.com|Engadget|Gizmodo",
				"Google News|Bing News|Top Apps|Yahoo News", "Google Finance|Yahoo Finance|Top Apps|Investopedia",
				"Wikipedia|Wikitionary|Top Apps|Oxford Dictionary|Wordnet", "Google Code|Stackoverflow|Top Apps",
				"Wikipedia|Wikivoyage|Top Apps|Wikitravel", "Ask.com|ehow.com|Top Apps|Answers.com", "Amazon|Ebay|Top Apps",
				"Yandex|Mail.ru|Top Apps|Rambler|Google|Yahoo|Wikipedia",
				"Baidu|Soso|Top Apps|Sogou|Youdao|Dangdang|Taobao.com|Google|Yahoo|Wikipedia",
				"Baidu|Hatena|Top Apps|Goo|OKWave|So-net|Nifty|Google|Yahoo|Wikipedia|",
				"Naver|Nate|Top Apps|Daum|Danawa|Google|Yahoo|Wikipedia" };
		for (int searchnum = 0; searchnum < titles.length; searchnum++) {
			// The indicator's first child holds one TextView per tab, in pager order.
			ViewGroup tabs = (ViewGroup) ((ViewGroup) open(searchnum).findViewById(R.id.indicator)).getChildAt(0);
			String[] shown = new String[tabs.getChildCount()];
			for (int i = 0; i < shown.length; i++) {
				shown[i] = ((TextView) tabs.getChildAt(i)).getText().toString();
			}
			assertEquals(titles[searchnum], String.join("|", shown));
		}
	}

	@Test
	public void eachPageLoadsItsSourcesSearch() {
		// A null entry skips the check for that position. This covers position 2 (Top Apps, which
		// is not a WebView) and the last, untitled tab of searchnum 13. page() is still called for
		// those positions.
		String[][] urls = {
			{ "http://www.google.com/search?&q=x", "http://www.bing.com/search?q=x", null, "http://search.yahoo.com/search?p=x", "http://en.m.wikipedia.org/wiki/Special:Search/x", "https://mobile.twitter.com/search?q=x", "http://m.aol.com/search/aol/search?q=x", "http://search.about.com/?q=x" },
			{ "http://images.google.com/search?tbm=isch&q=x", "http://m.bing.com/images/search?q=x", null, "http://images.search.yahoo.com/search/images;_ylt=A0PDoKiJGjpR3zEAbzKLuLkF?p=x", "http://picasaweb.google.com/m/viewer#search//x", "http://www.flickr.com/search/?q=x", "http://m.pinterest.com/search/pins/?q=x" },
			{ "http://en.m.wikipedia.org/wiki/Special:Search/x", "http://m.imdb.com/find?q=x", null, "http://www.forbes.com/search/?mobile_search_submit=Search&q=x", "https://mobile.twitter.com/search?q=x", "http://www.facebook.com/search.php?q=x" },
			{ "http://m.cnet.com/search?searchTerm=x", "http://m.techradar.com/search?searchTerm=x", null, "http://m.t3.com/search?searchTerm=x", "http://www.engadget.com/search/?q=x", "http://m.gizmodo.com/search/x" },
			{ "http://www.google.com/search?tbm=nws&q=x", "http://m.bing.com/news/search?q=x", null, "http://news.search.yahoo.com/search?p=x" },
			{ "https://www.google.com/finance?q=x", "http://finance.yahoo.com/lookup?s=x", null, "http://www.investopedia.com/search/default.aspx?q=x" },
			{ "http://en.m.wikipedia.org/wiki/Special:Search/x", "http://en.m.wiktionary.org/wiki/x", null, "http://oxforddictionaries.com/definition/x", "http://www.thefreedictionary.com/_/dict.aspx?word=x" },
			{ "https://code.google.com/query/#q=x", "http://stackoverflow.com/questions/tagged/x", null },
			{ "http://en.m.wikipedia.org/wiki/Special:Search/x", "http://en.m.wikivoyage.org/wiki/Special:Search/x", null, "http://wikitravel.org/wiki/en/index.php?search=x&go=Go&title=Special%3ASearch" },
			{ "http://www.ask.com/web?q=x", "http://www.ehow.com/search.html?s=x", null, "http://wiki.answers.com/Q/=x" },
			{ "http://www.amazon.com/gp/aw/s/ref=is_box_?k=x", "http://shop.mobileweb.ebay.com/searchresults?kw=x", null },
			{ "http://yandex.ru/touchsearch?text=x", "http://go.mail.ru/msearch?q=x", null, "http://m.search.rambler.ru/search/?query=x", "http://www.google.ru/search?&q=x", "http://ru.search.yahoo.com/search?p=x", "http://ru.m.wikipedia.org/wiki/Special:Search/x" },
			{ "http://www.baidu.com/s?wd=x", "http://wap.soso.com/sweb/search.jsp?&key=x", null, "http://wap.sogou.com/web/searchList.jsp?&keyword=x", "http://www.youdao.com/m/search?q=x", "http://m.dangdang.com/touch/search.php?keyword=x", "http://s.m.taobao.com/search.htm?q=x", "http://www.google.com.hk/search?&q=x", "http://tw.search.yahoo.com/search?p=x", "http://zh.m.wikipedia.org/wiki/Special:Search/x" },
			{ "http://www.baidu.jp/s?wd=x", "http://www.hatena.ne.jp/o/search/top?q=x", null, "http://search.goo.ne.jp/web.jsp?&MT=x", "http://okwave.sitesearch.jp/?q=x", "http://www.so-net.ne.jp/search/smp_web/?query=x", "http://search.nifty.com/websearch/search?ss=sps_sup_sg&ie=UTF-8&select=97&q=x", "http://www.google.co.jp/search?&q=x", "http://search.yahoo.co.jp/search?p=x", "http://ja.m.wikipedia.org/wiki/Special:Search/x", null },
			{ "http://m.search.naver.com/search.naver?query=x", "http://m.search.nate.com/search/all.html?q=x", null, "http://m.search.daum.net/search?&q=x", "http://m.danawa.com/new/search/search.html?&keyword=x", "http://www.google.co.kr/search?&q=x", "http://kr.search.yahoo.com/search?p=x", "http://ko.m.wikipedia.org/wiki/Special:Search/x" } };
		for (int searchnum = 0; searchnum < urls.length; searchnum++) {
			TabsStyled activity = open(searchnum);
			for (int position = 0; position < urls[searchnum].length; position++) {
				View page = page(activity, position);
				if (urls[searchnum][position] != null) {
					assertEquals(urls[searchnum][position], shadowOf((WebView) page).getLastLoadedUrl());
				}
			}
		}
	}

	@Test
	public void shoppingPicksTheAmazonAndEbayDomainOfTheCountry() {
		// Each row holds a resource qualifier and the Amazon and eBay domains expected for it. For
		// example, "en-rGB" gives amazon.co.uk and ebay.co.uk, while "pt-rBR" falls back to
		// amazon.com and ebay.com.
		String[][] countries = { { "de-rAT", "amazon.at", "ebay.at" }, { "en-rCA", "amazon.ca", "ebay.ca" },
				{ "zh-rCN", "amazon.cn", "ebay.com" }, { "fr-rFR", "amazon.fr", "ebay.fr" }, { "de-rDE", "amazon.de", "ebay.de" },
				{ "ja-rJP", "amazon.co.jp", "ebay.com" }, { "it-rIT", "amazon.it", "ebay.it" },
				{ "en-rGB", "amazon.co.uk", "ebay.co.uk" }, { "en-rUS", "amazon.com", "ebay.com" },
				{ "en-rAU", "amazon.com", "ebay.com.au" }, { "en-rIN", "amazon.com", "ebay.in" }, { "es-rES", "amazon.com", "ebay.es" },
				{ "nl-rNL", "amazon.com", "ebay.nl" }, { "en-rIE", "amazon.com", "ebay.ie" }, { "ms-rMY", "amazon.com", "ebay.com.my" },
				{ "en-rPH", "amazon.com", "ebay.ph" }, { "de-rCH", "amazon.com", "ebay.ch" }, { "pt-rBR", "amazon.com", "ebay.com" } };
		for (String[] country : countries) {
			// The qualifier is set before open() so the new activity is created under that locale.
			// The qualifier is also the message of both assertions.
			RuntimeEnvironment.setQualifiers(country[0]);
			// Searchnum 10 is the Amazon|Ebay|Top Apps category.
			TabsStyled activity = open(10);
			assertEquals(country[0], "http://www." + country[1] + "/gp/aw/s/ref=is_box_?k=x",
					shadowOf((WebView) page(activity, 0)).getLastLoadedUrl());
			assertEquals(country[0], "http://shop.mobileweb." + country[2] + "/searchresults?kw=x",
					shadowOf((WebView) page(activity, 1)).getLastLoadedUrl());
		}
	}

	@Test
	public void followedLinksLoadInThePageAndBackGoesBack() {
		// Searchnum 7, position 1 is the Stackoverflow tab.
		WebView web = (WebView) page(open(7), 1);
		// A progress dialog shows while the page loads, and the simulated onPageFinished must
		// dismiss it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A true return means the client handles the link itself: it loads the link in the same
		// WebView and shows the dialog again.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/followed"));
		assertEquals("http://example.com/followed", shadowOf(web).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The listener a device's WebView hands its keys to; the shadow WebView doesn't call it.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With no history the key is not consumed, so back falls through to the activity.
		assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
		// Two history entries make going back possible. The key is then consumed, and goBack is
		// called exactly once.
		shadowOf(web).pushEntryToHistory("http://stackoverflow.com/questions/tagged/x");
		shadowOf(web).pushEntryToHistory("http://example.com/followed");
		assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void topAppsTabAsksAppBrainForItsList() {
		// Searchnum 0, position 2 is the Top Apps tab, a TextView rather than a WebView.
		TextView topApps = (TextView) page(open(0), 2);
		assertEquals("Top Apps", topApps.getText().toString());
		int asked = AppBrain.getAds().getInterstitialRequests();
		topApps.performClick();
		assertEquals(asked + 1, AppBrain.getAds().getInterstitialRequests());
	}

	private static File[] savedImages() {
		// Saved images are recognised by the "myImage" name prefix in the external storage
		// directory.
		return Environment.getExternalStorageDirectory().listFiles((folder, name) -> name.startsWith("myImage"));
	}

	private static void save(TabsStyled activity, int position, String image) {
		assertTrue(longPressImage((WebView) page(activity, position), image));
		// The context menu appears as the latest alert dialog, and its first item must be Save.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save", ((MenuItem) shadowOf(menu).getAdapter().getItem(0)).getTitle().toString());
		shadowOf(menu).clickOnItem(0);
		// Idling runs the posted end of the download. After that, the latest dialog (the progress
		// dialog) must be closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void savingALongPressedImageDownloadsItToANewFileInExternalStorage() throws Exception {
		byte[] picture = Files.readAllBytes(new File("stubs/web/trend.png").toPath());
		TabsStyled activity = open(11);
		// Searchnum 11 has seven tabs, and position 2 is skipped because it is Top Apps.
		int[] positions = { 0, 1, 3, 4, 5, 6 };
		for (int position : positions) {
			save(activity, position, IMAGE);
		}
		// Six saves must give six files, so each save creates a new file and none overwrites
		// another.
		assertEquals(positions.length, savedImages().length);
		for (File saved : savedImages()) {
			assertTrue(saved.getName(), saved.getName().endsWith(".png"));
			assertArrayEquals(saved.getName(), picture, Files.readAllBytes(saved.toPath()));
		}
	}

	@Test
	public void aFailedSaveSaysSoAndLeavesNoFile() {
		TabsStyled activity = open(11);
		for (int position : new int[] { 0, 1, 3, 4, 5, 6 }) {
			// Toasts are cleared before each save so the latest toast comes from this save.
			ShadowToast.reset();
			save(activity, position, "http://t2.gstatic.com/missing.png");
			assertEquals("tab " + position, "The image could not be saved", ShadowToast.getTextOfLatestToast());
		}
		// A failed download must leave no file with the "myImage" prefix behind.
		assertEquals(0, savedImages().length);
	}

	@Test
	public void httpsImagesOfferSaveAndOtherContentNothing() {
		TabsStyled activity = open(11);
		for (int position : new int[] { 0, 1, 3, 4, 5, 6 }) {
			WebView web = (WebView) page(activity, position);
			// An https image must offer the menu too, while a data: URL must offer nothing.
			assertTrue("tab " + position, longPressImage(web, "https://t2.gstatic.com/trend.png"));
			assertFalse("tab " + position, longPressImage(web, "data:image/png;base64,AAAA"));
		}
	}
}
