package com.sydemex.multisearch.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;


/**
 * Tab fragment that runs one search in a WebView. The engine comes from the host's searchNum() and
 * the query from its getData(), both read in onAttach. It also lets a long-pressed http or https image be
 * saved to external storage.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class FragmentActivityOne extends Fragment {

	private String searchstring, imageurl, countryname;
	
	private int searchnum;

	private DataPullingInterface datapullinginterface;

	private WebView mWebView;
	
	private TabsStyled tabstyle;
	
	private boolean mIsWebViewAvailable;
	
	private ProgressDialog dialog;

	ProgressDialog ShowProgress;

	private String mUrl = null, url = null;
	
	private boolean imagefound = false;

	@SuppressLint("ValidFragment")
	public FragmentActivityOne() {

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must be a TabsStyled. Otherwise this cast throws before the
		// DataPullingInterface check below is reached.
		tabstyle = (TabsStyled) activity;
		
		try {
			datapullinginterface = (DataPullingInterface) tabstyle;
		} catch (ClassCastException e) {
			throw new ClassCastException(tabstyle.toString()+" must implement DataPullingInterface");
		}

		// The query and engine index are read once per attach, so onCreateView always sees the
		// values the host had at attach time.
		searchstring = datapullinginterface.getData();
		searchnum = datapullinginterface.searchNum();

		
	}
	
	
	/**
	 * As the title indicates this is the method that triggers when
	 * the tab/fragment is created
	 * 
	 * @return View The View containing the formation of the webview and the content inside
	 */

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/*
		 * To reload webpage in the fragment we need to check if the browser has
		 * any content and destroy its existence
		 */
		if (mWebView != null) {
			// A WebView kept from an earlier view is destroyed before a new one is built, so only
			// one instance is ever live.
			mWebView.destroy();
		}

		/*
		 * Creates a Dialog window for showing that the page is currently
		 * loading (waiting for a response)
		 */
		dialog = new ProgressDialog(getActivity());

		/*
		 * A WebView wraps the page that just loaded in the fragment
		 */
		mWebView = new WebView(getActivity());

		mWebView.setOnKeyListener(new View.OnKeyListener() {
			// every web browser supports a back button
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
					mWebView.goBack();
					handled = true;
				}
				return handled;
			}
		});

		

		mWebView.setWebChromeClient(new WebChromeClient() {

		});

		// A long-pressed http or https image turns on the context menu that saves it.
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {

			    WebView webview = (WebView) v;
                
			    WebView.HitTestResult result = webview.getHitTestResult();
			    imagefound = false;

				if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { // if image

					imageurl = result.getExtra();
					if (imageurl.indexOf("http://") != -1 || imageurl.indexOf("https://") != -1) {
						imagefound = true;
						registerForContextMenu(webview);
					}

				}

				return false;
			}
		});

		/*
		 * setClient overrides basic methods of the WebView that we give our
		 * client
		 */
		mWebView.setWebViewClient(new InnerWebViewClient() {

			/*
			 * Once the page has finished loading we dismiss the progressdialog
			 */
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The cache is cleared after every finished page, so revisiting a page always
				// refetches it.
				view.clearCache(true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}

		

		});
		
		/*
		 * Shows the loading message at the beginning
		 */
		dialog.setMessage("Loading..Please wait.");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		/*
		 * A switch/case condition to pick the search URL for the selected
		 * search engine
		 */
		switch (searchnum) {
		// The search string arrives URL-encoded from the main screen and is appended as is.
		case 0:
			mUrl = "http://www.google.com/search?&q=" + searchstring;
			break;

		case 1:
			mUrl = "http://images.google.com/search?tbm=isch&q="
					+ searchstring;
			break;

		case 2:
			// Cases 2, 6 and 8 build the same URL.
			mUrl = "http://en.m.wikipedia.org/wiki/Special:Search/"
					+ searchstring;
			break;

		case 3:
			mUrl = "http://m.cnet.com/search?searchTerm="
					+ searchstring;
			break;

		case 4:
			mUrl = "http://www.google.com/search?tbm=nws&q="
					+ searchstring;
			break;

		case 5:
			mUrl = "https://www.google.com/finance?q="
					+ searchstring;
			break;

		case 6:
			mUrl = "http://en.m.wikipedia.org/wiki/Special:Search/"
					+ searchstring;
			break;

		case 7:
			mUrl = "https://code.google.com/query/#q="
					+ searchstring;
			break;

		case 8:
			mUrl = "http://en.m.wikipedia.org/wiki/Special:Search/"
					+ searchstring;			
			break;

		case 9:
			mUrl = "http://www.ask.com/web?q="
					+ searchstring;
			break;

		case 10:		
			
			// The three-letter ISO country of the resource locale picks the Amazon domain. Any
			// country not listed keeps the .com default set just below.
			countryname = getActivity().getResources().getConfiguration().locale.getISO3Country();
			
			mUrl = "http://www.amazon.com/gp/aw/s/ref=is_box_?k="
					+ searchstring;
			
			// The checks are independent ifs on one value, so at most one matches and the order
			// does not matter.
			if(countryname.equalsIgnoreCase("AUT")){
				mUrl = "http://www.amazon.at/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
			
			if(countryname.equalsIgnoreCase("CAN")){
				mUrl = "http://www.amazon.ca/gp/aw/s/ref=is_box_?k="
						+ searchstring;		
			}
			
			if(countryname.equalsIgnoreCase("CHN")){
				mUrl = "http://www.amazon.cn/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
	
			if(countryname.equalsIgnoreCase("FRA")){
				mUrl = "http://www.amazon.fr/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
		
			if(countryname.equalsIgnoreCase("DEU")){
				mUrl = "http://www.amazon.de/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
			
			if(countryname.equalsIgnoreCase("JPN")){
				mUrl = "http://www.amazon.co.jp/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
			
			if(countryname.equalsIgnoreCase("ITA")){
				mUrl = "http://www.amazon.it/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
	
			if(countryname.equalsIgnoreCase("GBR")){
				mUrl = "http://www.amazon.co.uk/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}
	
			if(countryname.equalsIgnoreCase("USA")){
				mUrl = "http://www.amazon.com/gp/aw/s/ref=is_box_?k="
						+ searchstring;
			}	
	
			break;

		case 11:
			mUrl = "http://yandex.ru/touchsearch?text="
					+ searchstring;
			break;

			/*
			 * Searchable through chinese search engine "Baidu" is case 12
			 */
		case 12:
			mUrl = "http://www.baidu.com/s?wd="
					+ searchstring;			
			break;

		case 13:
			mUrl = "http://www.baidu.jp/s?wd="
					+ searchstring;			
			break;
		
		case 14:
			mUrl = "http://m.search.naver.com/search.naver?query="
					+ searchstring;
			break;

		}

		// If searchnum falls outside 0..14, mUrl keeps its previous value, which is null on the
		// first view.
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.loadUrl(mUrl);
		// This flag gates loadUrl and getWebView. onDestroyView clears it while mWebView itself
		// stays until onDestroy.
		mIsWebViewAvailable = true;
		

		WebSettings settings = mWebView.getSettings();
		// JavaScript is enabled only after loadUrl has been called on the first page.
		settings.setJavaScriptEnabled(true);

		mWebView.getHitTestResult();

		return mWebView;

	}

	/**
	 * This method allows you to load an actual link into the webview (WebBrowser)
	 * 
	 * @param url URL/link   
	 */
	
	public void loadUrl(String url) {
		// The new URL is also stored in mUrl. Calls made before onCreateView or after
		// onDestroyView are only logged.
		if (mIsWebViewAvailable)
			getWebView().loadUrl(mUrl = url);
		else
			Log.w("ImprovedWebViewFragment",
					"WebView cannot be found. Check the view and fragment have been loaded.");
	}

	public void onPause() {
		super.onPause();
		// mWebView may be null after onDestroy. These calls assume the view was created first.
		mWebView.onPause();
	}

	public void onResume() {
		mWebView.onResume();
		super.onResume();
	}

	public void onDestroyView() {
		mIsWebViewAvailable = false;
		dialog.dismiss();
		super.onDestroyView();
	}

	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	
	/**
	 * This method returns the entire WebView (WebBrowser) view object from the fragment
	 * 
	 * @return WebView object, or null if the view is not available
	 */

	public WebView getWebView() {
		// Returns null between onDestroyView and the next onCreateView, even though mWebView is
		// still set.
		return mIsWebViewAvailable ? mWebView : null;
	}
	
	/**
	 * Setup the context menu which appends to the webview
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		if (!imagefound) {
			return;
		}

		/* Nice Menu Header */
		menu.setHeaderTitle("Select Options");

		/* Inflate the Context Menu */
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.context_menu_fragmentone, menu);
	}

	/**
	 * Each menu item is assigned an action if one has been clicked
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean handled = false;

		/*
		 * When a menu item is selected we use a switch case for which item has
		 * been clicked on and get its itemid.
		 */
		switch (item.getItemId()) {
		case R.id.optionsavefragmentone:
			
		
			 // imageurl is set only by the long-click listener. The menu is offered only after
			 // an http or https image was found, so imageurl is non-null by the time this runs.
			 ShowProgress = ProgressDialog.show(getActivity(), "",
			 "Saving Image. Please wait...",true); new loadingTask(getActivity()).execute(imageurl);
			
			

			handled = true;
			break;

		default:
			handled = super.onContextItemSelected(item);
			break;
		}

		return handled;

	}
	/**
	 * Creates a new instance of this tab (fragment)
	 * 
	 * @param context
	 * @return Fragment
	 */

	public static Fragment newInstance(Context context) {
		return new FragmentActivityOne();
	}

	// Base client. Every link tap is routed back into the same WebView with the loading dialog
	// shown.
	private class InnerWebViewClient extends WebViewClient {

		/**
		 * Whatever should happen after the page is loaded on WebView then use
		 * this method
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.clearCache(true);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}

		/**
		 * In case if a Link is pressed while browsing the WebView then this is
		 * the method to continue the loading process
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			dialog.setMessage("Loading..Please wait.");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
			view.setWebChromeClient(new WebChromeClient() {

			});

			view.loadUrl(url);

			// Returning true means this method has already loaded the URL itself.
			return true;

		}

	}
	
	
	
	// Downloads imageurl into a new file in external storage, named after myImage with the
	// image's own extension, so no save overwrites another.
	class loadingTask extends AsyncTask<String, Void, String> {
		private volatile boolean running = true;

		

		public loadingTask(Context ctx) {

			// ShowProgress must have been created before this constructor runs. Cancelling the
			// dialog cancels the task.
			ShowProgress.setCancelable(true);
			ShowProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					cancel(true);

				}
			});

		}

		protected void onCancelled() {
			running = false;

		}

		@Override
		protected String doInBackground(String... params) {

			if (!running) {
			}

			/**
			 * Downloading file in background thread
			 * */

			URL iurl = null;
			InputStream input = null;
			OutputStream output = null;
			File saved = null;

			try {
				try {
					// The URL comes from the imageurl field, not from params.
					iurl = new URL(imageurl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (iurl == null) {
					return null;
				}
				try {
					input = iurl.openStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (input == null) {
					return null;
				}

				// The sdcard directory e.g. '/sdcard' can be used directly, or
				// more safely abstracted with getExternalStorageDirectory()
				File storagePath = Environment.getExternalStorageDirectory();
				String name = new File(iurl.getPath()).getName();
				String type = URLConnection.guessContentTypeFromName(name);
				try {
					output = new FileOutputStream(saved = File.createTempFile("myImage",
							type != null && type.startsWith("image/") ? name.substring(name.lastIndexOf('.')) : ".png", storagePath));
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (output == null) {
					return null;
				}

				try {
					byte[] buffer = new byte[1024];
					int bytesRead = 0;

					try {
						// read returns -1 at end of stream. A read of 0 bytes writes nothing and
						// the loop goes on. Cancelling stops the copy and drops the partial file.
						while (!isCancelled() && (bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
							output.write(buffer, 0, bytesRead);
						}
						if (isCancelled()) {
							saved.delete();
						}
					} catch (IOException e) {

						e.printStackTrace();
						saved.delete();
						return null;
					}
				} finally {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// A failed save returns null, a finished one "".
			return "";
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/

		protected void onPostExecute(final String file_url) {
			// dismiss the dialog after the file was downloaded

			ShowProgress.dismiss();
			if (file_url == null) {
				Toast.makeText(ShowProgress.getContext(), "The image could not be saved",
						Toast.LENGTH_LONG).show();
			}

		}

	}

}
