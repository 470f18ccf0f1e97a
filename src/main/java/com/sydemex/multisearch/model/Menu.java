package com.sydemex.multisearch.model;

/**
 * One entry of the side menu: its id, icon resource, title and description.
 */
public class Menu {

	private int id;
	private int icon;
	private String title;
	private String description;

	public Menu(int id, int icon, String title, String description) {
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.description = description;
	}

	/**
	 * A drawable resource id, set on the row's image by MenuLazyAdapter.
	 */
	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

}
