/*
 * Feeds the search box's drop-down with suggestions. The Filter passes the typed text to
 * PrincipalActivity.autocomplete and then swaps the returned list into resultList. getCount and
 * getItem read resultList instead of the ArrayAdapter's own items. A missing or empty result
 * leaves the old list in place and only invalidates the data.
 */
package com.sydemex.multisearch.free;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * Drop-down adapter of the search box: its filter asks PrincipalActivity.autocomplete for the
 * suggestions of the typed text and shows that list.
 */
public class AutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

	/**
	 * Replaced whole, never edited, by publishResults. Android calls publishResults on the UI
	 * thread, so that is the only thread that changes this list.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();

	public AutocompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public String getItem(int index) {
		return resultList.get(index);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint leaves values null and count 0, which publishResults handles
				// as no suggestions.
				if (constraint != null) {
					ArrayList<String> suggestions = PrincipalActivity.autocomplete(constraint.toString());
					filterResults.values = suggestions;
					filterResults.count = suggestions.size();
				}
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// With zero suggestions resultList keeps its previous contents;
				// notifyDataSetInvalidated tells the list view that the data is no longer valid.
				if (results != null && results.count > 0) {
					resultList = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}

}
