/*
 * Binds the side menu list. Each row is a menu_row layout showing one Menu's icon and title, and a
 * row's id is simply its position.
 */
package com.sydemex.multisearch.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydemex.multisearch.free.R;
import com.sydemex.multisearch.model.Menu;

import java.util.List;

/**
 * Side menu adapter: each entry's icon and title in a menu_row.
 */
public class MenuLazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Holds the caller's list itself, so getCount and getView always read its current contents.
	 */
	private List<Menu> data;

	public MenuLazyAdapter(Activity a, List<Menu> d) {
		activity = a;
		data = d;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is. Only a null convertView inflates a new menu_row,
		// which takes the parent's layout params but is not attached to it.
		if (convertView == null)
			vi = activity.getLayoutInflater().inflate(R.layout.menu_row, parent, false);

		Menu menu = data.get(position);
		((ImageView) vi.findViewById(R.id.menuIcon)).setImageResource(menu.getIcon());
		((TextView) vi.findViewById(R.id.menuTitle)).setText(menu.getTitle());
		return vi;
	}
}
