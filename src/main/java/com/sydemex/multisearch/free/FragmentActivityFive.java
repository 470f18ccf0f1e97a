/*
 * Shows one search result page in a WebView it builds itself, choosing the page from the search
 * text and engine number the host activity supplies when the fragment attaches. onAttach reads
 * both values, and onCreateView turns the number into a url, shows a loading dialog and loads the
 * page. The WebView clients show the dialog again for each link followed and dismiss it when a
 * page finishes. A long press on a web image records its url and enables a context menu; the
 * menu's save item starts loadingTask, which downloads that url on a background thread behind a
 * second, cancelable dialog.
 */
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

@SuppressLint( { "ValidFragment", "NewApi", } )
public class FragmentActivityFive extends Fragment {

	// Engine number read in onAttach; only 0 to 3 and 11 to 14 map to a url in onCreateView.
	private int searchnum;
	private DataPullingInterface datapullinginterface;
	// Host activity; the cast in onAttach throws before the interface check if the host is not a
	// TabsStyled.
	private TabsStyled tabstyle;
	private String searchstring;
	private WebView mWebView;
	private boolean mIsWebViewAvailable;
	private String mUrl = null;
	// Loading dialog, created anew by each onCreateView and shared by the first load, every
	// overridden link and onDestroyView.
	private ProgressDialog dialog;
	// Written by the long-press listener and read later by the save item, so it always holds the
	// most recently pressed image.
	private String imageurl;
	private String urlfromactivity;
	private String url = null;	
	// Reset on every long press so onCreateContextMenu builds nothing for presses that did not hit
	// a web image.
	private boolean imagefound = false;
	// Save dialog; it must exist before a loadingTask is constructed, because the constructor
	// attaches a cancel listener to it.
	ProgressDialog ShowProgress;
	
	@SuppressLint( "ValidFragment" )
	
	//Default Constructor for the Fragment
	public FragmentActivityFive() {
	}
	
	// Runs before onCreateView, so searchstring and searchnum are already set when the url is
	// built.
	@Override
	public void onAttach( final Activity activity ) {
		super.onAttach( activity );
		tabstyle = (TabsStyled)activity;
		try {
			datapullinginterface = (DataPullingInterface)tabstyle;
		} catch ( final ClassCastException e ) {
			throw new ClassCastException( tabstyle.toString() + " must implement DataPullingInterface" );
		}
		
		searchstring = datapullinginterface.getData();
		searchnum = datapullinginterface.searchNum();

	}
	
	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {

		// If the view is created again, the old WebView is destroyed before a new one replaces it.
		if ( mWebView != null ) {
			mWebView.destroy();
		}
		dialog = new ProgressDialog( getActivity() );
		mWebView = new WebView( getActivity() );
		mWebView.setOnKeyListener( new View.OnKeyListener() {
			@Override
			public boolean onKey( final View v, final int keyCode, final KeyEvent event ) {
				// Back steps through the page history; once there is none, returning false leaves
				// the key to the activity.
				if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && mWebView.canGoBack() ) {
					mWebView.goBack();
					return true;
				}
				return false;
			}
			
		} );
		
		mWebView.setWebChromeClient( new WebChromeClient() {
				} );
		// A long-pressed http or https image turns on the context menu that saves it.
		mWebView.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick( final View v ) {
				final WebView webview = (WebView)v;
				final WebView.HitTestResult result = webview.getHitTestResult();
				imagefound = false;
				if ( ( result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ) || ( result.getType() == WebView.HitTestResult.IMAGE_TYPE ) ) {
					
					imageurl = result.getExtra();
					// The scheme may appear anywhere in the string; a url with neither scheme,
					// such as a data: url, gets no menu.
					if ( ( imageurl.indexOf( "http://" ) != -1 ) || ( imageurl.indexOf( "https://" ) != -1 ) ) {
						imagefound = true;
						registerForContextMenu( webview );
						
					}
				}
				// Returning false lets the long press continue to the context menu registered just
				// above.
				return false;
			}
		} );
		
		// Inherits shouldOverrideUrlLoading from InnerWebViewClient; its onPageFinished calls the
		// inner class's version first, which already clears the cache and dismisses the dialog.
		mWebView.setWebViewClient( new InnerWebViewClient() {
			public void onPageFinished( final WebView view, final String url ) {
				super.onPageFinished( view, url );
				view.clearCache( true );
				
				if ( dialog.isShowing() ) {
					dialog.dismiss();
				}
			}
		} );

		dialog.setMessage( "Loading..Please wait." );
		dialog.setCanceledOnTouchOutside( false );
		// The dialog is dismissed in onPageFinished; if the page never finishes, it stays on
		// screen until the view is destroyed.
		dialog.show();
		
		// An engine number with no case leaves mUrl null when it reaches loadUrl. With number 3
		// and text cats, the url ends in /search/cats.
		switch ( searchnum ) {
		
		case 0:
			// searchstring arrives URL-encoded from the main screen and is appended as is.
			mUrl = "https://mobile.twitter.com/search?q=" + searchstring;
			break;
		
		case 1:
			mUrl = "http://www.flickr.com/search/?q=" + searchstring;
			break;
		
		case 2:
			mUrl = "http://www.facebook.com/search.php?q=" + searchstring;
			break;
		
		case 3:
			mUrl = "http://m.gizmodo.com/search/" + searchstring;
			break;
		
		case 11:
			mUrl = "http://ru.search.yahoo.com/search?p=" + searchstring;
			break;
		
		case 12:
			mUrl = "http://m.dangdang.com/touch/search.php?keyword=" + searchstring;
			break;
		
		case 13:
			mUrl = "http://www.so-net.ne.jp/search/smp_web/?query=" + searchstring;
			break;
		
		case 14:
			mUrl = "http://www.google.co.kr/search?&q=" + searchstring;
			break;
		
		}
		
		mWebView.getSettings().setDomStorageEnabled( true );
		mWebView.loadUrl( mUrl );
		// True from here until onDestroyView; loadUrl and getWebView check it.
		mIsWebViewAvailable = true;
		
		final WebSettings webSettings = mWebView.getSettings();
		
		webSettings.setJavaScriptEnabled( true );
		mWebView.getHitTestResult();

		return mWebView;
	}
	
	// Loads a url given from outside and records it in mUrl; before the view exists or after it is
	// gone, it only logs a warning.
	public void loadUrl( final String url ) {
		if ( mIsWebViewAvailable ) {
			getWebView().loadUrl( mUrl = url );
		} else {
			Log.w( "ImprovedWebViewFragment", "WebView cannot be found. Check the view and fragment have been loaded." );
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}
	
	@Override
	public void onResume() {
		mWebView.onResume();
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		// Cleared first so that getWebView returns null and loadUrl refuses from this point on.
		mIsWebViewAvailable = false;
		// A page still loading when the view goes would otherwise leave the dialog showing.
		dialog.dismiss();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// The WebView outlives onDestroyView and is released only here.
		if ( mWebView != null ) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	
	public WebView getWebView() {
		return mIsWebViewAvailable ? mWebView : null;
	}
	

	private class InnerWebViewClient extends WebViewClient {
		
		/**
		 * Every link is loaded in this same view with the loading dialog shown again; returning
		 * true tells the WebView the url has been handled here.
		 */
		public boolean shouldOverrideUrlLoading( final WebView view, final String url ) {

			dialog.setMessage( "Loading..Please wait." );
			dialog.setCanceledOnTouchOutside( false );
			dialog.show();
			view.setWebChromeClient( new WebChromeClient() {
					} );
			view.loadUrl( url );
			return true;
		}

		@Override
		public void onPageFinished( final WebView view, final String url ) {
			super.onPageFinished( view, url );
			view.clearCache( true );
			
			if ( dialog.isShowing() ) {
				dialog.dismiss();
			}
		}
		

	}
	
	// Builds the save menu only after a long press on a web image; otherwise the menu is left
	// empty.
	@Override
	public void onCreateContextMenu( final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo ) {
		super.onCreateContextMenu( menu, v, menuInfo );
		if ( !imagefound ) {
			return;
		}
		menu.setHeaderTitle( "Select Options" );
		
		final MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate( R.menu.context_menu_fragmentfive, menu );
	}
	
	@Override
	public boolean onContextItemSelected( final MenuItem item ) {
		boolean result = true;
		switch ( item.getItemId() ) {
		case R.id.optionsavefragmentfive:

			// The dialog is created before the task because the task's constructor needs it.
			ShowProgress = ProgressDialog.show( getActivity(), "", "Saving Image. Please wait...", true );
			
			new loadingTask( getActivity() ).execute( imageurl );					

			break;
		
		default:
			result = super.onContextItemSelected( item );
			break;
		}
		return result;
	}
	
	
	// Returns a fresh fragment; its search data comes later from onAttach and is not passed here.
	public static Fragment newInstance( final Context context ) {
		return new FragmentActivityFive();
	}
	
	// Downloads the last long-pressed image to a new myImage file in the external storage root,
	// with the image's own extension, so no save overwrites another.
	class loadingTask extends AsyncTask<String, Void, String> {
		
		private volatile boolean running = true;
		
		/**
		 * Makes the save dialog cancelable; cancelling it cancels the task, which ends the copy
		 * loop at its next isCancelled check.
		 */
		public loadingTask(final Context ctx) {
			ShowProgress.setCancelable(true);
			ShowProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(final DialogInterface dialog) {
					cancel(true);
				}
			}
			);
		}
		
		@Override
		protected void onCancelled() {
	           running = false;
	       }
				
		// Copies the long-pressed image to a new myImage file on external storage; null when it fails
		@Override
		protected String doInBackground(final String... urls) {
			
			if (!running) {
			}
			
			URL iurl = null;
				
			// A malformed url leads to a null result, so onPostExecute shows the failure toast.
			try {
				iurl = new URL(imageurl);
			} catch (final MalformedURLException e1) {
				e1.printStackTrace();
			}
			if ( iurl == null ) {
				return null;
			}
					
			InputStream input = null;
			try {
				input = iurl.openStream();
			} catch (final IOException eq) {
				eq.printStackTrace();
			}
			if ( input == null ) {
				return null;
			}
			try {
			final File storagePath = Environment.getExternalStorageDirectory();
					
			OutputStream output = null;
			File saved = null;
			// For a path of /pics/cat.jpg, name is cat.jpg and type is image/jpeg, so the suffix
			// is .jpg; createTempFile puts a unique number between myImage and the suffix.
			final String name = new File( iurl.getPath() ).getName();
			final String type = URLConnection.guessContentTypeFromName( name );
					
			try {
				// A new file each time, ending in the image's extension, or .png if it has none.
				output = new FileOutputStream( saved = File.createTempFile( "myImage",
						( type != null ) && type.startsWith( "image/" ) ? name.substring( name.lastIndexOf( '.' ) ) : ".png", storagePath ) );
			} catch (final IOException e) {

				e.printStackTrace();
			}
			// Returning here still runs the outer finally, which closes input.
			if ( output == null ) {
				return null;
			}
			try 
			{
			  // Copies in 1024-byte chunks until read returns -1 or the task is cancelled.
			  final byte[] buffer = new byte[1024];
			  int bytesRead = 0;
			  try {
				while (!isCancelled() && (bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
				    output.write(buffer, 0, bytesRead);
				}
				// A cancelled copy deletes the partial file; AsyncTask then calls onCancelled, not
				// onPostExecute, so no result is delivered.
				if (isCancelled()) {
					saved.delete();
				}
			} catch (final IOException e) {
				// A read or write failure removes the partial file and reports failure as null.
				e.printStackTrace();
				saved.delete();
				return null;
			}
			} finally {
			  // The finally block closes output after success, cancellation or failure alike.
			  try {
				output.close();
			} catch (final IOException e) {

				e.printStackTrace();
			}
			}
			} finally {
			try {
			  input.close();
			} catch (final IOException e) {

				e.printStackTrace();
			}
			}
					
			// A non-null result marks success; onPostExecute shows a toast only when the result is
			// null.
			return "";
		}
				
		@Override
		protected void onPostExecute(final String s) {
			
			// Runs on the UI thread; it always dismisses the save dialog, and a successful save
			// shows no message.
			ShowProgress.dismiss();
			if ( s == null ) {
				Toast.makeText( ShowProgress.getContext(), "The image could not be saved", Toast.LENGTH_LONG ).show();
			}
		}
	}
}
