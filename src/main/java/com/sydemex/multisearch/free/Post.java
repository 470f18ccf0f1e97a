package com.sydemex.multisearch.free;

/**
 * One hot search of the feed: its title, its traffic text and its picture URL. The texts start
 * empty, not null, since a feed item may leave any of them out.
 */
public class Post {

	private String title = "";
	private String views = "";
	private String thumbnailurl = "";

	public String getTitle() {
		return title;
	}

	/**
	 * Setters keep what they get, null included, so only fields never set are sure to be empty.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}

}
