/*
 * Turns a list of Post objects into list rows that show a numbered title, a view count and a
 * thumbnail. getView reuses the recycled row when one is passed in and fills in the two text
 * views. It then writes the normalised thumbnail URL into imagetemp at that position and hands it
 * to ImageLoader to display. getItem and getItemId both return the position itself, not the Post.
 */
package com.sydemex.multisearch.free;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Iadapter extends BaseAdapter {
	 
    private Activity activity;
    private ArrayList<Post> data;
    private static LayoutInflater inflater=null;
    /**
     * Holds the resolved thumbnail URL of each post, indexed by list position.
     */
    public String imagetemp[];
    public ImageLoader imageLoader; 
     
    Iadapter(Activity a, ArrayList<Post> d) {
        activity = a;
        data=d;
        // One slot per post, sized from the list when the adapter is constructed.
        imagetemp = new String[d.size()];
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
    	return data.size();
    }
 
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
     
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.rsssongs_row, null);
        
    	String title =  data.get(position).getTitle() ;
	    // Positions are zero-based, so position 0 is shown as "1: title".
	    String titlefinal= (position + 1)+": "+title;
	    String viewcountfinal=data.get(position).getViews()+" Views";
	    
        TextView trendtext = (TextView)vi.findViewById(R.id.trendtext); 
        TextView views = (TextView)vi.findViewById(R.id.views); 
       
        ImageView image=(ImageView)vi.findViewById(R.id.thumbnail); 
        
        trendtext.setText(titlefinal);
        views.setText(viewcountfinal);
        String imageurl=data.get(position).getThumbnailurl();
        if (imageurl.length()>0)
        {
        String http=imageurl.substring(0, 4); 	
        if(http.equalsIgnoreCase("http")){
        	imagetemp[position]=imageurl;
        }
        else
        	// protocol-relative URL
        	imagetemp[position]="http:"+imageurl;
        }
        
        // An empty URL skips the block above, so this slot keeps whatever was stored earlier for
        // the position.
        imageLoader.DisplayImage(imagetemp[position], image);
        return vi;
    }
}
