package net.jalnedor.appdriver.sdk;

/**
 * Holds an ad's name, link and image URL. clear() sets all three to empty strings and the
 * constructor calls it, so a new instance has no null fields.
 */
public class AdText {

	private String name;
	private String link;
	private String imageUrl;

	public AdText() {
	
		clear();
	}
 

	/**
	 * Returns Ad Name
	 *           
	 * @return name  a string
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the Ad Name
	 *            
	 * @param n a string
	 */
	public void setName(String n) {
		this.name = n;
	}

	/**
	 * Returns Ad Link, if any, or empty string
	 */
	public String getLink() {
		return link;
	}

	/**
	 * Sets the Link associated with the Ad
	 * @param l a string the Ad Link
	 */
	public void setLink(String l) {
		this.link = l;
	}
 
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Sets the image URL associated with the Ad
	 * @param u a string the URL  Image
	 */
	public void setImageUrl(String u) {
		this.imageUrl =u;
	}
	

	public void clear() {

		this.name = "";
		this.link = "";
		this.imageUrl = "";
	
	}
}
