package com.sydemex.multisearch.free;

/*
 *  Supplies the search text and the selected search engine number to the search fragments,
 *  which append the text to the engine's url and load it into their WebView.
 */

public interface DataPullingInterface {

	/**
	 * Returns the search text, which the fragments append to an engine url without encoding it.
	 */
	public String getData();
	/**
	 * Returns the engine number that picks the url in each fragment's switch.
	 */
	public int searchNum();
	public String getUrl();
	public int getInt();

}
