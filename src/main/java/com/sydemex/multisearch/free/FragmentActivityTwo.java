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
 * Same design as the other search fragment with a different set of sites; index 10 picks an eBay
 * domain from the device locale.
 */
@SuppressLint({"ValidFragment", "NewApi"}) public class FragmentActivityTwo extends Fragment {
    //Create strings which are going to be used throughout
    private String searchstring;
    private String mUrl = null;
    private String url = null;
    private String imageurl;
    private String countryname;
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

    @SuppressLint("ValidFragment") public FragmentActivityTwo() {}

	@Override
    public void onAttach(Activity activity) {
      super.onAttach(activity);

      //Keep a reference to the hosting activity
      tabstyle = (TabsStyled) activity;

      try {
          //get the data from the datapullinginterface
          datapullinginterface = (DataPullingInterface) tabstyle;
      } catch (ClassCastException e) {
          //Exception classcastexception to be thrown if needed
          throw new ClassCastException(tabstyle.toString() + " must implement DataPullingInterface");
      }
      //Get the search string and the search number from the activity
      searchstring = datapullinginterface.getData();
      // Read once per attach; a changed search in the host shows up only after a new attach and
      // view creation.
      searchnum = datapullinginterface.searchNum();
  }

    // A fresh WebView replaces and destroys any earlier one, so views do not pile up over repeated
    // view creation.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Destroy any previous web view
        if (mWebView != null) {
            mWebView.destroy();

        }

        dialog = new ProgressDialog(getActivity());

        mWebView = new WebView(getActivity());

        //When back button is pressed in the webview
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes through page history first and passes to the activity only when there
                // is nothing to go back to.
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
          
          // Only http and https image URLs qualify; the menu shows only after such a long press.
          if (imageurl.indexOf("http://") != -1 || imageurl.indexOf("https://") != -1)
         {
            imagefound = true;
            registerForContextMenu(webview);
           }
          return false;
         }
         return false;
        }
       
       });  

        //Sets the webview client
        mWebView.setWebViewClient(new InnerWebViewClient() {
            // Duplicates the inner client's onPageFinished and calls super, so the dialog check
            // and cache clearing run twice per page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog.isShowing()) {
                        dialog.dismiss();
                }
                view.clearCache(true);
            }
        });

        dialog.setMessage("Loading..Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog blocks outside touches and closes when a page finishes loading or the view goes.
        dialog.show();

        //Switch statement to determine which url is to be loaded into the webview
        switch(searchnum) {
            case 0: mUrl = "http://www.bing.com/search?q="+searchstring; break; //Mobile Websites
            case 1: mUrl = "http://m.bing.com/images/search?q="+searchstring; break; //Mobile Websites
            case 2: mUrl = "http://m.imdb.com/find?q="+searchstring; break; //Mobile Websites
            case 3: mUrl = "http://m.techradar.com/search?searchTerm="+searchstring; break; //Mobile Websites
            case 4: mUrl = "http://m.bing.com/news/search?q="+searchstring; break; //Mobile Websites
            case 5: mUrl = "http://finance.yahoo.com/lookup?s="+searchstring; break; //Mobile Websites
            case 6: mUrl = "http://en.m.wiktionary.org/wiki/"+searchstring; break; //Mobile Websites
            case 7: mUrl = "http://stackoverflow.com/questions/tagged/"+searchstring; break; //Mobile Websites
            case 8: mUrl = "http://en.m.wikivoyage.org/wiki/Special:Search/"+searchstring; break; //Mobile Websites
            case 9: mUrl = "http://www.ehow.com/search.html?s="+searchstring; break; //Mobile Websites
            // The ISO3 country code, for example "GBR", picks the matching regional eBay host.
            // Unlisted countries keep the .com host set just below, and "USA" sets that same host
            // again.
            case 10: countryname=getActivity().getResources().getConfiguration().locale.getISO3Country(); 
                     mUrl = "http://shop.mobileweb.ebay.com/searchresults?kw="+searchstring;
                     if (countryname.equalsIgnoreCase("AUS")){ mUrl = "http://shop.mobileweb.ebay.com.au/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("CAN")){ mUrl = "http://shop.mobileweb.ebay.ca/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("IND")){ mUrl = "http://shop.mobileweb.ebay.in/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("ESP")){ mUrl = "http://shop.mobileweb.ebay.es/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("NLD")){ mUrl = "http://shop.mobileweb.ebay.nl/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("FRA")){ mUrl = "http://shop.mobileweb.ebay.fr/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("ITA")){ mUrl = "http://shop.mobileweb.ebay.it/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("DEU")){ mUrl = "http://shop.mobileweb.ebay.de/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("AUT")){ mUrl = "http://shop.mobileweb.ebay.at/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("IRL")){ mUrl = "http://shop.mobileweb.ebay.ie/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("MYS")){ mUrl = "http://shop.mobileweb.ebay.com.my/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("PHL")){ mUrl = "http://shop.mobileweb.ebay.ph/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("CHE")){ mUrl = "http://shop.mobileweb.ebay.ch/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("GBR")){ mUrl = "http://shop.mobileweb.ebay.co.uk/searchresults?kw="+searchstring; }
                     if (countryname.equalsIgnoreCase("USA")){ mUrl = "http://shop.mobileweb.ebay.com/searchresults?kw="+searchstring; }
                     break; //Mobile Websites
            case 11: mUrl = "http://go.mail.ru/msearch?q="+searchstring; break; //Mobile Websites
            case 12: mUrl = "http://wap.soso.com/sweb/search.jsp?&key="+searchstring; break; //Mobile Websites
            case 13: mUrl = "http://www.hatena.ne.jp/o/search/top?q="+searchstring; break; //Mobile Websites
            case 14: mUrl = "http://m.search.nate.com/search/all.html?q="+searchstring; break; //Mobile Websites
        }

        /*Sets the web view settings: enables domstorage,
        loads the url and enables java scripts*/
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(mUrl);
        // Marks the view usable for getWebView and loadUrl until onDestroyView.
        mIsWebViewAvailable = true;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.getHitTestResult();

        return mWebView;
    }

    // Loads every followed link in the same WebView and shows the loading dialog for it.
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
    // The WebView pauses and resumes together with the fragment, stopping page work while hidden.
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

  // The WebView is kept across onDestroyView and released only here; nulling the field stops a
  // second destroy.
  @Override public void onDestroy() {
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
    // A successful load also updates mUrl; with no view the request is only logged.
    if ( mIsWebViewAvailable ) getWebView().loadUrl(mUrl=url);
    else Log.w("ImprovedWebViewFragment", "WebView cannot be found. Check the view and fragment have been loaded.");
  }

  // Creates the context menu
  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    if (!imagefound) return;
    menu.setHeaderTitle("Select Options");
    MenuInflater mInflater = getActivity().getMenuInflater();
    mInflater.inflate(R.menu.context_menu_fragmenttwo, menu);
  }

  // Get and keep track of which option has been selected from the context menu
  @Override public boolean onContextItemSelected(MenuItem item) {

    switch(item.getItemId())
    {
    // ShowProgress has to be created before the task, because its constructor makes this dialog
    // cancelable.
    case R.id.optionsavefragmenttwo: //If item selected is "Save"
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
          // Cancelling through the dialog cancels the task; the read loop checks isCancelled and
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
        // Uses the imageurl field, not the execute argument, so a new long press during a save can
        // change the source; a malformed or unreachable URL returns null with nothing written.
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
            // Stops when read returns -1; a cancel or an IOException ends the copy and deletes the
            // partly written file.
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
      // Skipped if the task was cancelled; the dialog has already closed by being canceled.
      ShowProgress.dismiss();
      if (str == null) {
        Toast.makeText(ShowProgress.getContext(), "The image could not be saved", Toast.LENGTH_LONG).show();
      }
    }
   }//End of loadingTask class

    // The context argument is ignored; data comes from the host activity in onAttach.
    public static Fragment newInstance(Context context) {
      return new FragmentActivityTwo();
  }

}
