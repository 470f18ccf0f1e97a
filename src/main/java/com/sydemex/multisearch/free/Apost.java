package com.sydemex.multisearch.free;

/**
 * Plain holder for one suggestion string; the field starts as null until the setter is called.
 */
public class Apost {
	
	
	private String suggestiondata; 
	
	/*
	 * 
	 * getSuggestiondata() returns the stored suggestion text.
	 */
	public String getSuggestiondata() {
		return suggestiondata;
	}
	
	/*
	 *  Below is the Setter Method which sets the value of the string.
	 * 
	 */

	public void setSuggestiondata(String suggestiondata) {
		this.suggestiondata = suggestiondata;
	}

}
