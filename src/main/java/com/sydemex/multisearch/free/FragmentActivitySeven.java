package com.sydemex.multisearch.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Same design as the sixth tab, without the image-saving menu. Only indices 0 and 12 to 14 are
 * mapped; the eighth and ninth tabs reuse this page with their own engines.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class FragmentActivitySeven extends Fragment {

	private String searchstring;

	private int searchnum;

	private WebView mWebView;

	private ProgressDialog dialog;

	@SuppressLint("ValidFragment")
	public FragmentActivitySeven() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		DataPullingInterface datapullinginterface;
		try {
			// A host that is not a DataPullingInterface fails at attach, with its name in the
			// message.
			datapullinginterface = (DataPullingInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement DataPullingInterface");
		}

		// Query and category are read once per attach; onCreateView uses these copies.
		searchstring = datapullinginterface.getData();
		searchnum = datapullinginterface.searchNum();
	}

	/**
	 * The engine URL of this tab for the category, with the query, URL-encoded by the main screen;
	 * null for an unmapped category.
	 */
	String searchUrl(int searchnum, String searchstring) {
		switch (searchnum) {
		case 0:
			return "http://search.about.com/?q=" + searchstring;
		case 12:
			return "http://www.google.com.hk/search?&q=" + searchstring;
		case 13:
			return "http://www.google.co.jp/search?&q=" + searchstring;
		case 14:
			return "http://ko.m.wikipedia.org/wiki/Special:Search/" + searchstring;
		}
		return null;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view left from an earlier onCreateView is destroyed before a new one replaces it.
		if (mWebView != null) {
			mWebView.destroy();
		}

		dialog = new ProgressDialog(getActivity());
		mWebView = new WebView(getActivity());
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			// every web browser supports a back button
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back goes back in this view's history while it has any; otherwise returning
				// false passes the key on to the activity.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				}
				return false;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {

		});

		mWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// clearCache(true) drops the disk files too, after every finished page.
				view.clearCache(true);
				// A page can finish more than once per load, so only a showing dialog is
				// dismissed.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			/**
			 * A followed link loads in this view, with the loading dialog.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				dialog.setMessage("Loading..Please wait.");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				view.loadUrl(url);
				// True tells the WebView the URL is handled; the loadUrl above keeps the link in
				// this view.
				return true;
			}

		});

		dialog.setMessage("Loading..Please wait.");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Both settings are made before the first load so the first page already gets them.
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(searchUrl(searchnum, searchstring));

		return mWebView;

	}

	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	public void onResume() {
		mWebView.onResume();
		super.onResume();
	}

	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	public static Fragment newInstance(Context context) {
		return new FragmentActivitySeven();
	}

}
