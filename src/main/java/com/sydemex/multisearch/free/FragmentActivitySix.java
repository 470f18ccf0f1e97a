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
 * Same design as the first tab, but with its own engine set. Only indices 0, 1 and 11 to 14 are
 * mapped.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class FragmentActivitySix extends Fragment {


	private String searchstring,imageurl;

	private int searchnum;

	private DataPullingInterface datapullinginterface;

	private WebView mWebView;

	private TabsStyled tabstyle;
	
	private boolean mIsWebViewAvailable;
		
    private ProgressDialog dialog;

	ProgressDialog ShowProgress;

	private String urlfromactivity;

	private String mUrl = null, url = null;
	
	private boolean imagefound = false;
	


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
		// This tab uses its own menu resource. The selected item is matched against
		// optionsavefragmentsix below.
		inflater.inflate(R.menu.context_menu_fragmentsix, menu);
	}

	@SuppressLint("ValidFragment")
	public FragmentActivitySix() {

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
		case R.id.optionsavefragmentsix:

			 // imageurl is non-null here because the menu exists only after the long-click
			 // listener has stored an http or https image URL.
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must be a TabsStyled that also implements DataPullingInterface. Otherwise
		// onAttach throws.
		tabstyle = (TabsStyled) activity;
		
		try {
			datapullinginterface = (DataPullingInterface) tabstyle;
		} catch (ClassCastException e) {
			throw new ClassCastException(tabstyle.toString()+" must implement DataPullingInterface");
		}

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

		if (mWebView != null) {
			// Any earlier WebView is destroyed so that only one stays live across view recreation.
			mWebView.destroy();
		}

		dialog = new ProgressDialog(getActivity());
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

		// Only http and https image URLs register the context menu.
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

		mWebView.setWebViewClient(new InnerWebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The cache is cleared after each page load, so pages are always refetched.
				view.clearCache(true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}			

		});

		dialog.setMessage("Loading..Please wait.");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Indices 2 to 10 have no case, and mUrl keeps its prior value, which is null on first
		// creation. The query arrives URL-encoded from the main screen.
		switch (searchnum) {
		
		case 0:
			mUrl = "http://m.aol.com/search/aol/search?q=" + searchstring;
			break;
			
		case 1:
			mUrl = "http://m.pinterest.com/search/pins/?q=" + searchstring;
			break;
			
		case 11:
			mUrl = "http://ru.m.wikipedia.org/wiki/Special:Search/"
					+ searchstring;
			break;
			
		case 12: mUrl = "http://s.m.taobao.com/search.htm?q="
			+ searchstring;
			break;
			
		case 13:
			mUrl = "http://search.nifty.com/websearch/search?ss=sps_sup_sg&ie=UTF-8&select=97&q="
				+ searchstring;
			break;

		case 14:
			mUrl = "http://kr.search.yahoo.com/search?p="
					+ searchstring;
			break;

			

		}	

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.loadUrl(mUrl);
		// Set together with the load. Cleared in onDestroyView, which is what makes getWebView
		// return null.
		mIsWebViewAvailable = true;
		

		WebSettings settings = mWebView.getSettings();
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
		if (mIsWebViewAvailable)
			getWebView().loadUrl(mUrl = url);
		else
			Log.w("ImprovedWebViewFragment",
					"WebView cannot be found. Check the view and fragment have been loaded.");
	}

	public void onPause() {
		super.onPause();
		// mWebView is null after onDestroy. This assumes a view exists.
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
		// Returns null outside the view's lifetime.
		return mIsWebViewAvailable ? mWebView : null;
	}
	

	/**
	 * Creates a new instance of this tab (fragment)
	 * 
	 * @param context
	 * @return Fragment
	 */

	public static Fragment newInstance(Context context) {
		return new FragmentActivitySix();
	}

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

			// true tells WebView this method already performed the load.
			return true;

		}

	}
	
	
	// Saves the image at imageurl to a new external-storage file, named after myImage with the
	// image's own extension, so no save overwrites another.
	class loadingTask extends AsyncTask<String, Void, String> {
		private volatile boolean running = true;

		

		public loadingTask(Context ctx) {

			// Requires ShowProgress to exist already. Cancelling the dialog cancels the download
			// task.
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
						// The loop stops at -1, the end of the stream, or when the save is
						// cancelled, which drops the partial file.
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
