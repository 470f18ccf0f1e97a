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
 * Fragment that shows one search site's results in a WebView, chosen by the index the hosting
 * activity supplies, and saves a long-pressed image to external storage.
 */
@SuppressLint({"ValidFragment", "NewApi"}) public class FragmentActivityThree extends Fragment {
    //Create strings which are going to be used throughout
    private String searchstring;
    private String mUrl = null;
    private String url = null;
    private String urlfromactivity;
    private String imageurl;
    ProgressDialog ShowProgress;

    //Create boolean which is used to determine if there is an image on the webpage being shown
    private boolean imagefound = false;

    //Create an int which holds the index of the chosen search site
    private int searchnum;

    //Create an object for the progress dialog
    private ProgressDialog dialog;

    //Create an object to be used throughout    
    private TabsStyled tabstyle;

    //Create the webview object which is going to hold the webpage being accessed        
    private WebView mWebView;

    //Create Boolean which will be used to determine if the webview should be in use    
    private boolean mIsWebViewAvailable;

    //Creating the objects for the data pulling interface        
    private DataPullingInterface datapullinginterface;

    @SuppressLint("ValidFragment") public FragmentActivityThree() {}

	@Override
    public void onAttach(Activity activity) {
      super.onAttach(activity);

      //Keep a reference to the hosting activity
      tabstyle = (TabsStyled) activity;

      // A host that is not a DataPullingInterface fails here at attach time with a message naming
      // the host, so the fragment cannot run with no search data.
      try {
          //get the data from the datapullinginterface
          datapullinginterface = (DataPullingInterface) tabstyle;
      } catch (ClassCastException e) {
          //Exception classcastexception to be thrown if needed
          throw new ClassCastException(tabstyle.toString() + " must implement DataPullingInterface");
      }
      //Get the search string and the search number from the activity
      searchstring = datapullinginterface.getData();
      // Both values are read once per attach, so a new search from the host takes effect only when
      // the view is created again after a new attach.
      searchnum = datapullinginterface.searchNum();
  }

  // Each call builds a fresh WebView and progress dialog; any earlier WebView kept in the field is
  // destroyed first so it does not stay alive alongside the new one.
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Destroy any previous web view
        if (mWebView != null) {
            mWebView.destroy();

        }

        //Create the progress dialog and the webview that holds the page
        dialog = new ProgressDialog(getActivity());
        mWebView = new WebView(getActivity());

        //When back button is pressed in the webview
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the WebView history; returning false on the first page passes
                // the key on so the activity handles it.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        return false;

                    }
                    return true;
                }
                return false;
            }
        });

        //Sets the mWebViewChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {});

        //A long-pressed http or https image enables the context menu that saves it
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
         //Get the webview being used within the fragment
         WebView webview = (WebView)v;
         //Get what was pressed within the webview
         WebView.HitTestResult result = webview.getHitTestResult();
         imagefound = false;
         if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
          //Keep the image url and enable the context menu
          imageurl = result.getExtra();
          
          if (imageurl.indexOf("http://") != -1 || imageurl.indexOf("https://") != -1)
         {
            imagefound = true;
            registerForContextMenu(webview);
           }
          // Returning false lets the view go on to show the context menu registered above.
          return false;
         }
         return false;
        }
       
       });  

        //Sets the webviewclient
            mWebView.setWebViewClient(new InnerWebViewClient() {
                // This override repeats the inner client's onPageFinished and calls super, so the
                // cache is cleared twice per finished page; either call dismisses the dialog.
                @Override public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.clearCache(true);
                    if (dialog.isShowing()) {
                      dialog.dismiss();
                    }
                }

        });

        dialog.setMessage("Loading..Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before loading starts and closes in onPageFinished or when the view is
        // destroyed, so a page that never finishes leaves it up; touching outside does not close it.
        dialog.show();

        //Switch statement to determine which url is to be loaded into the webview
        switch(searchnum) {
            case 0: mUrl = "http://search.yahoo.com/search?p="+searchstring; break; //Mobile Websites                
            case 1: mUrl = "http://images.search.yahoo.com/search/images;_ylt=A0PDoKiJGjpR3zEAbzKLuLkF?p="+searchstring; break; //Mobile Websites
            case 2: mUrl = "http://www.forbes.com/search/?mobile_search_submit=Search&q="+searchstring; break; //Mobile Websites
            case 3: mUrl = "http://m.t3.com/search?searchTerm="+searchstring; break; //Mobile Websites
            case 4: mUrl = "http://news.search.yahoo.com/search?p="+searchstring; break; //Mobile Websites
            case 5: mUrl = "http://www.investopedia.com/search/default.aspx?q="+searchstring; break; //Mobile Websites
            case 6: mUrl = "http://oxforddictionaries.com/definition/"+searchstring; break; //Mobile Websites
            case 8: mUrl = "http://wikitravel.org/wiki/en/index.php?search="+searchstring+"&go=Go&title=Special%3ASearch"; break; //Mobile Websites
            case 9: mUrl = "http://wiki.answers.com/Q/="+searchstring; break; //Mobile Websites
            case 11: mUrl = "http://m.search.rambler.ru/search/?query="+searchstring; break; //Mobile Websites
            case 12: mUrl = "http://wap.sogou.com/web/searchList.jsp?&keyword="+searchstring; break; //Mobile Websites
            case 13: mUrl = "http://search.goo.ne.jp/web.jsp?&MT="+searchstring; break; //Mobile Websites
            case 14: mUrl = "http://m.search.daum.net/search?&q="+searchstring; break; //Mobile Websites
       }

        /*Sets the web view settings: enables domstorage,
        loads the url and enables java scripts*/
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(mUrl);
        // Set only after a load has been started, and cleared in onDestroyView, so getWebView and
        // loadUrl refuse the view outside that window.
        mIsWebViewAvailable = true;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.getHitTestResult();

        return mWebView;
        }

        // Keeps every link inside this WebView.
        private class InnerWebViewClient extends WebViewClient{
     //implements class to load webpage
     @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      view.clearCache(true);
      if (dialog.isShowing()) {
       dialog.dismiss();
      }
     }
     //End class implementing webpage

     //This overrides webview to load other webpages within it
     @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
     {   
      //display progress dialog  
      dialog.setMessage("Loading..Please wait.");
      dialog.setCanceledOnTouchOutside(false);
      // Every followed link shows the same blocking dialog again, and onPageFinished closes it.
      dialog.show();

         /*Set the webchromeclient to the view, load the new url and 
         Add an option to enable long click*/
         view.setWebChromeClient(new WebChromeClient() {});
         view.loadUrl(url);

      /*return true to indicate the url loading has been handled here*/
      return true;
     } 
    }

  @Override public void onPause() {
    super.onPause();
    // Pauses the WebView after the fragment, and onResume resumes it before the fragment, so page
    // activity stops while the fragment is hidden.
    mWebView.onPause();
  }

  @Override public void onResume() {
    mWebView.onResume();
    super.onResume();
  }

  @Override public void onDestroyView() {
    mIsWebViewAvailable = false;
    dialog.dismiss();
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    // The WebView outlives onDestroyView and is released here, only once, since the field is
    // nulled.
    if (mWebView != null) {
      mWebView.destroy();
      mWebView = null;
    }
    super.onDestroy();
  }

  public WebView getWebView() {
    return mIsWebViewAvailable ? mWebView : null;
  }

    /**
    * Loads a given URL in a WebView by calling its loadUrl(url) method.
    **/
  public void loadUrl(String url) {
    // Also records the URL in mUrl; when the view is unavailable the call is only logged and
    // dropped.
    if ( mIsWebViewAvailable ) getWebView().loadUrl(mUrl=url);
    else Log.w("ImprovedWebViewFragment", "WebView cannot be found. Check the view and fragment have been loaded.");
  }

  // Creates the context menu
  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    if (!imagefound) return;
    menu.setHeaderTitle("Select Options");
    MenuInflater mInflater = getActivity().getMenuInflater();
    mInflater.inflate(R.menu.context_menu_fragmentthree, menu);
  }

  // Get and keep track of which option has been selected from the context menu
  @Override public boolean onContextItemSelected(MenuItem item) {

    switch(item.getItemId())
    {
    // Save shows a blocking dialog first, because the task constructor reads ShowProgress and
    // needs it to exist already.
    case R.id.optionsavefragmentthree: //If item selected is "Save"
      ShowProgress = ProgressDialog.show(getActivity(), "", "Saving Image. Please wait...", true);
      new loadingTask(getActivity()).execute(imageurl);
    break;
    default: return super.onContextItemSelected(item); //return item
    }
    return true;
  }

  //Create the class which allows the image to be saved when the option from the context menu has been selected
  class loadingTask extends AsyncTask<String, Void, String>{
    private volatile boolean running = true;

    //Public loading task being passed through a context object
    public loadingTask(final Context ctx) {
      ShowProgress.setCancelable(true);
      ShowProgress.setOnCancelListener(new DialogInterface.OnCancelListener(){
        public void onCancel(DialogInterface dialog) {
          // Canceling the dialog cancels the task; the copy loop stops at its next check and
          // deletes the partial file.
          cancel(true);
        }
      });
    }

    //Method to cancel the saving of the image if the progress bar is canceled
    protected void onCancelled() {
      running = false;
    }

    //Method which will process the connection to the webpage in order for the image to be downloaded
    protected String doInBackground(String... myImage) {
      if (!running) {}

      URL iurl = null;
      try {
        // The field imageurl is used, not the execute argument; both hold the same value when the
        // task starts from the menu.
        iurl = new URL (imageurl);
      } catch (MalformedURLException e){
          e.printStackTrace();
      }
      if (iurl == null) {
        return null;
      }
      InputStream input = null;

      try {
        input = iurl.openStream();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (input == null) {
        return null;
      }

      try {
        File storagePath = Environment.getExternalStorageDirectory();
        OutputStream output = null;
        File saved = null;
        String name = new File(iurl.getPath()).getName();
        String type = URLConnection.guessContentTypeFromName(name);

        //Save the image file to the created path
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
            // read returns -1 at end of stream, which stops the loop; a 0 from read writes nothing
            // and the loop goes on.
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
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return "";
    }
    //onPostExecute Method which when saving of image complete, will tell progress bar to be closed
    protected void onPostExecute(String str) {
      // Runs only when the task was not cancelled, so a cancelled save closes through the dialog's
      // own cancel instead.
      ShowProgress.dismiss();
      if (str == null) {
        Toast.makeText(ShowProgress.getContext(), "The image could not be saved", Toast.LENGTH_LONG).show();
      }
    }
   }//End of loadingTask class

    // The context is not used; the fragment gets its data from the host in onAttach.
    public static Fragment newInstance(Context context) {
      return new FragmentActivityThree();
  }

}
