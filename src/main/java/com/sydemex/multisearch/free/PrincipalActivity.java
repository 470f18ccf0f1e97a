/*
 * Drives the main search screen. On create it picks a hot-searches Atom feed by the device's ISO3
 * country code and starts a background loadingTask, whose SAXHelper and RSSHandler fill tubeList,
 * then binds that list to a ListView whose taps open TabsStyled with the URL-encoded title. Each
 * edit in the autocomplete box rebuilds the static urlautocomplete. The static autocomplete method
 * reads that URL, parses suggestions into the shared static suggestList, copies them into
 * resultList and clears suggestList. A slide-out menu, tracked by the open flag, sets searchnum
 * and the hint, which travel with a typed query to TabsStyled.
 */
package com.sydemex.multisearch.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sydemex.multisearch.util.MenuEventController;
import com.sydemex.multisearch.util.MenuLazyAdapter;
import com.sydemex.multisearch.util.OnSwipeTouchListener;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class PrincipalActivity extends Activity {
	/**
	 * Hint text for the search box; it starts with the same value that menu position 1 sets.
	 */
	private String searchtype = "Search the Web";
	/**
	 * Sent as the "searchnum" extra. Menu positions 1 to 15 set it to position minus one, for
	 * example position 4 gives 3. A tap on a hot search resets it to 0, so later typed searches
	 * also go out as 0 until the menu changes it.
	 */
	private int searchnum = 0;
	private RelativeLayout layout;
	private TextView appName;
	private ListView listMenu;
	/**
	 * True while the menu is slid out; the swipe and menu-item handlers check it first so
	 * MenuEventController.open and close are not called twice in a row.
	 */
	private boolean open = false;
	private final Context context = this;
	/**
	 * Must be assigned before any loadingTask is built, because the task's constructor sets its
	 * cancel behaviour.
	 */
	ProgressDialog ShowProgress;
	private MenuLazyAdapter menuAdapter;
	/**
	 * Static, written on each text change by the watcher in onCreate and read by autocomplete;
	 * null until the first change.
	 */
	static URL urlautocomplete = null;
	/**
	 * Replaced by a new list on every autocomplete call.
	 */
	static ArrayList<String> resultList = null;
	private String suggestiondata;
	private InterstitialAd interstitial;
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String ICON = "icon";
	public static final String ID = "id";
	/**
	 * Static and shared: RSSHandlerAuto appends to it and autocomplete empties it after copying,
	 * so it is empty between calls.
	 */
	public static ArrayList<Apost> suggestList = new ArrayList<Apost>();
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private ListView lv1;
	/**
	 * Filled by RSSHandler on the background thread, then read on the UI thread in onPostExecute
	 * once parsing has finished.
	 */
	public ArrayList<Post> tubeList = new ArrayList<Post>();
	/**
	 * Three-letter country code of the current locale, for example "GBR".
	 */
	private String countryname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);
		

		AppBrain.init(this);

		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The listener below shows the interstitial as soon as it finishes loading, so it appears
		// right after the screen opens.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(new AdRequest.Builder().build());

		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();

				if (interstitial.isLoaded()) {
					interstitial.show();

				}
			}
		});
		listMenu = (ListView) findViewById(R.id.listMenu);
		layout = (RelativeLayout) findViewById(R.id.layoutToMove);
		appName = (TextView) findViewById(R.id.appName);
		lv1 = (ListView) findViewById(R.id.listView1);

		// Setup the Menu Adapter
		menuAdapter = new MenuLazyAdapter(PrincipalActivity.this, (MenuEventController.menuArray.size() == 0) ? MenuEventController
				.getMenuDefault(PrincipalActivity.this) : MenuEventController.menuArray);
		// Uses MenuEventController.menuArray when it already holds entries, otherwise the default
		// menu; item order must match the position checks in the menu click listener.
		listMenu.setAdapter(menuAdapter);
		countryname = context.getResources().getConfiguration().locale.getISO3Country();
		// Offline, no dialog or task is started and the hot-search list never gets an adapter.
		if (AppStatus.getInstance(this).isOnline(PrincipalActivity.this)) {

			// The dialog is created before loadingTask, whose constructor calls setCancelable on
			// it.
			ShowProgress = ProgressDialog.show(PrincipalActivity.this, "", "Loading. Please wait...", true);
			// Ten country codes choose a feed URL, compared case-insensitively, so "gbr" also
			// matches; any other code falls through to the same URL as the USA branch.
			if(countryname.equalsIgnoreCase("GBR")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p9");
			}
			else if(countryname.equalsIgnoreCase("AUS")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p8");
			}
			else if(countryname.equalsIgnoreCase("HKG")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p10");
			}
			else if(countryname.equalsIgnoreCase("IND")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p3");
			}
			else if(countryname.equalsIgnoreCase("ISR")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p6");
			}
			else if(countryname.equalsIgnoreCase("JPN")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p4");
			}
			else if(countryname.equalsIgnoreCase("RUS")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p14");
			}
			else if(countryname.equalsIgnoreCase("SGP")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p5");
			}
			else if(countryname.equalsIgnoreCase("TWN")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p12");
			}
			else if(countryname.equalsIgnoreCase("USA")){
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p1");
			}
			else{
				new loadingTask(PrincipalActivity.this)
				.execute("http://www.google.com/trends/hottrends/atom/feed?pn=p1");
			}
		} else {
			Toast.makeText(
					PrincipalActivity.this,
					"Please check your internet connection, you need internet connection to access the Billboard charts!!!!",
					Toast.LENGTH_LONG).show();
		}

		lv1.setOnItemClickListener(new OnItemClickListener() {

			// The position indexes tubeList directly, which matches the rows because the list's
			// adapter is built from tubeList.
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				searchnum = 0;
				String searchstring = null;
				try {
					// UTF-8 is always supported on the platform, so the catch should never run; if
					// it did, a null searchstring would still be sent.
					searchstring = URLEncoder.encode(tubeList.get(i).getTitle(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
					Intent searchintent = new Intent(getApplicationContext(),
							TabsStyled.class);
					searchintent.putExtra("searchnum", searchnum);
					searchintent.putExtra("searchstring", searchstring);
					startActivity(searchintent);
			}
		});

		final AutoCompleteTextView et = (AutoCompleteTextView) findViewById(R.id.autocomplete_songorartist);
		et.setAdapter(new AutocompleteAdapter(this,
				android.R.layout.simple_dropdown_item_1line));

		et.addTextChangedListener(new TextWatcher() {
			private boolean shouldAutoComplete = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Enable auto-complete when the text is changed by user's input
				shouldAutoComplete = true;
				// Build the auto-complete URL here: the drop-down's own watcher filters in its
				// afterTextChanged, which runs before this watcher's afterTextChanged
				if (shouldAutoComplete) {
					// Runs on every change, including the setText("") calls from the menu; typing
					// "a b" gives q=a+b because URLEncoder encodes spaces as plus signs.
					try {
						urlautocomplete = new URL(
								"http://google.com/complete/search?q="
										+ URLEncoder.encode(s.toString(), "UTF-8") + "&output=toolbar");
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et.setHint(searchtype);
		et.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true only when a search activity is started; for empty text it shows a
				// toast and returns false, leaving the action to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Counts characters only, so text of just spaces still starts a search.
					if (et.length() != 0){
						String searchstring = null;
						try {
							searchstring = URLEncoder.encode(et.getText().toString(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						Intent searchintent = new Intent(getApplicationContext(),
								TabsStyled.class);
						searchintent.putExtra("searchnum", searchnum);
						searchintent.putExtra("searchstring", searchstring);
						startActivity(searchintent);
						return true;
					}
					else{
						Toast.makeText(PrincipalActivity.this,
								"Please enter text to search",
								Toast.LENGTH_LONG).show();
					}
				}
				return false;
			}
		});

		// Right swipe opens the menu and left swipe closes it, each only when the open flag
		// allows, and both hide the keyboard using the focused view.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeRight() {
				if (!open) {
					open = true;
					MenuEventController.open(context, layout, appName);
					MenuEventController.closeKeyboard(context, getCurrentFocus());
				}
			}

			@Override
			public void onSwipeLeft() {
				if (open) {
					open = false;
					MenuEventController.close(context, layout, appName);
					MenuEventController.closeKeyboard(context, getCurrentFocus());
				}
			}
		});

		listMenu.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> listMenu, View vv, int position,
					long id) {

				// Position 0 opens GestureSearch, positions 1 to 15 choose a search type, reset
				// the hint and clear the box, 16 opens the store page and 17 offers a share
				// chooser; any other position only closes the menu below.
				if (position == 0) {
					Intent GestureIntent = new Intent(PrincipalActivity.this, GestureSearch.class);
					startActivity(GestureIntent);
				}
				else if (position == 1) {
					searchtype = "Search the Web";
					searchnum = 0;
					et.setHint(searchtype);
					et.setText("");

				}else if (position == 2) {
					searchtype = "Search Images";
					searchnum = 1;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 3) {
					searchtype = "Search People";
					searchnum = 2;
					et.setHint(searchtype);
					et.setText("");
				}
				else if (position == 4) {
					searchtype = "Search Product Reviews";
					searchnum = 3;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 5) {
					searchtype = "Search News";
					searchnum = 4;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 6) {
					searchtype = "Search Stocks";
					searchnum = 5;
					et.setHint(searchtype);
					et.setText("");
				}
				else if (position == 7) {
					searchtype = "Search Word Meanings";
					searchnum = 6;
					et.setHint(searchtype);
					et.setText("");
				}
				else if (position == 8) {
					searchtype = "Search Code";
					searchnum = 7;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 9) {
					searchtype = "Search Travel Topics";
					searchnum = 8;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 10) {
					searchtype = "Search Question & Answers";
					searchnum = 9;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 11) {
					searchtype = "Search Shopping";
					searchnum = 10;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 12) {
					searchtype = "Search Russian";
					searchnum = 11;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 13) {
					searchtype = "Search Chinese";
					searchnum = 12;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 14) {
					searchtype = "Search Japanese";
					searchnum = 13;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 15) {
					searchtype = "Search Korean";
					searchnum = 14;
					et.setHint(searchtype);
					et.setText("");
				}else if (position == 16) {
					final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sydemex.multisearch.free"));
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(marketIntent);
					et.setText("");
				}else if (position == 17) {
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareBody = "https://play.google.com/store/apps/details?id=com.sydemex.multisearch.free. Just installed this amazing Search appfrom Google Play. I am absolutely loving it, I am sure you will love it too.It is the best Search app available in market to date.You can search all the Top search Engines like Google, Bing, Yahoo, Wikipedia simultaneously and much more. Enjoy!!!";
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=com.sydemex.multisearch.free");
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					et.setText("");
				}

				// After any item the menu slides shut if it was open.
				if (open) {
					open = false;
					MenuEventController.close(context, layout, appName);
					MenuEventController.closeKeyboard(context, getCurrentFocus());
				}
			}
		});

	}

	/**
	 * Toggles the menu from a view callback; unlike the swipe handlers it flips whichever state
	 * open holds, and hides the keyboard using the passed view.
	 */
	public void openCloseMenu(View v) {
		if (!open) {
			open = true;
			MenuEventController.open(context, layout, appName);
			MenuEventController.closeKeyboard(context, v);
		} else {
			open = false;
			MenuEventController.close(context, layout, appName);
			MenuEventController.closeKeyboard(context, v);
		}
	}

	/**
	 * Fetches and parses the feed URL given to execute on a background thread, filling tubeList,
	 * then binds the list and closes the dialog on the UI thread.
	 */
	class loadingTask extends AsyncTask<String, Void, String> {
		private volatile boolean running = true;

		public loadingTask(Context ctx) {

			// Cancelling the dialog, for example with back, cancels this task with interruption;
			// AsyncTask then skips onPostExecute, so the list is not bound.
			ShowProgress.setCancelable(true);

			ShowProgress
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
		}

		@Override
		protected String doInBackground(String... params) {

			if (!running)
				;

			SAXHelper sh = null;
			try {
				sh = new SAXHelper(params[0]);
			} catch (MalformedURLException e) {

				e.printStackTrace();
			}

			// The returned handler is not needed because parsing adds posts straight to tubeList;
			// the string argument is not read by parseContent.
			sh.parseContent("");

			return "";
		}

		protected void onPostExecute(String result) {

			// The adapter is set even when nothing was parsed, so the list shows empty and the
			// toast below explains why.
			lv1.setAdapter(new Iadapter(PrincipalActivity.this,
					tubeList));
			ShowProgress.dismiss();
			if (tubeList.isEmpty()) {
				Toast.makeText(PrincipalActivity.this, "The hot searches could not be loaded",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Holds the feed URL and runs one GET request whose body is streamed into a namespace-aware
	 * SAX parser driven by an RSSHandler.
	 */
	class SAXHelper {
		private URL url;

		public SAXHelper(String url) throws MalformedURLException {
			this.url = new URL(url);
		}

		public RSSHandler parseContent(String content) {

			RSSHandler df = new RSSHandler();
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(df);

				// connect to the HTTP URL and retrieve the InputStream
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				connection
						.setRequestProperty("User-Agent",
								"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");

				InputStream in = connection.getInputStream();
				try {
					xr.parse(new InputSource(in));
				} finally {
					// Closed in finally so the stream is released even when parsing throws.
					in.close();
				}

			} catch (Exception e) {
				// Network and parse errors are printed and swallowed; the handler is returned with
				// whatever items were added before the failure.
				e.printStackTrace();
			}
			return df;
		}
	}

	/**
	 * Buffers the text of the current element and, on its end tag, stores it in the current post;
	 * each closing item tag appends that post to tubeList and starts a fresh one. A feed-level
	 * title seen before any item sets the first post's title, which that item's own title then
	 * overwrites.
	 */
	class RSSHandler extends DefaultHandler {
		private Post currentPost = new Post();
		StringBuffer chars = new StringBuffer();

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) {
			// Reset at every start tag, so each element's value is only the text after the most
			// recent opening tag.
			chars = new StringBuffer();

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			// Matched on local name, which the namespace-aware parser gives without prefix; the
			// next two checks use the qualified name, so they match only when the feed uses the
			// "ht" prefix.
			if (localName.equalsIgnoreCase("title"))
				currentPost.setTitle(chars.toString());

			if (qName.equalsIgnoreCase("ht:picture"))
				currentPost.setThumbnailurl(chars.toString());

			if (qName.equalsIgnoreCase("ht:approx_traffic"))
				currentPost.setViews(chars.toString());

			if (localName.equalsIgnoreCase("item")) {
				// add the current item to tubeList
				tubeList.add(currentPost);
				// start a new Post for the next item
				currentPost = new Post();
			}

		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// The parser may deliver one element's text in several pieces, so they are appended.
			chars.append(new String(ch, start, length));
		}

	}

	/**
	 * Blocks on network I/O on the calling thread, so on Android it has to run off the main
	 * thread. It requests urlautocomplete and returns the data attribute of each suggestion in
	 * document order; after an error it returns whatever was collected, possibly an empty list.
	 */
	public static ArrayList<String> autocomplete(String input) {
		// The instance is needed only as the outer object of the inner handler; none of its
		// lifecycle methods run.
		PrincipalActivity activity = new PrincipalActivity();
		PrincipalActivity.RSSHandlerAuto df = activity.new RSSHandlerAuto();

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(df);

			// connect to the HTTP URL and retrieve the InputStream
			HttpURLConnection connection = (HttpURLConnection) urlautocomplete
					.openConnection();
			connection.setRequestMethod("GET");
			connection
					.setRequestProperty("User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");

			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Copies the suggestion strings and then clears the shared list so the next call starts
		// empty.
		resultList = new ArrayList<String>(suggestList.size());
		for (int i = 0; i < suggestList.size(); i++) {
			resultList.add(suggestList.get(i).getSuggestiondata().toString());
		}

		suggestList.clear();

		return resultList;
	}

	/**
	 * Reads each suggestion element's data attribute into the current Apost and appends that Apost
	 * to suggestList when its CompleteSuggestion element closes. For example,
	 * <CompleteSuggestion><suggestion data="abc"/></CompleteSuggestion> adds "abc".
	 */
	class RSSHandlerAuto extends DefaultHandler {
		private Apost currentApost = new Apost();
		StringBuffer chars = new StringBuffer();

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) {
			chars = new StringBuffer();
			// Without a prefix the qualified name equals the bare tag name, so the plain name
			// compares here.
			if (qName.equalsIgnoreCase("suggestion")) {
				suggestiondata = atts.getValue("data");
				currentApost.setSuggestiondata(suggestiondata);
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			if (localName.equalsIgnoreCase("CompleteSuggestion")) {
				// add the current suggestion to suggestList
				suggestList.add(currentApost);
				// start a new Apost for the next suggestion
				currentApost = new Apost();
			}

		}

		@Override
		public void characters(char[] ch, int start, int length) {
			chars.append(new String(ch, start, length));
		}

	}
	
	

	@Override
	public void onBackPressed()
	{
		// The activity always finishes after asking AppBrain for an interstitial, so back closes
		// the screen in every case.
		AppBrain.getAds().showInterstitial(this);
		
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible period.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
