package org.dalrolia.app.ws.stubs;

/**
 * The imageName field is never read; getImageName builds the name from country and year instead.
 */
public class Publication {

	private String pubId;
	private String title;
	private String dateTitle;
	private String fileUrl;
	private String imageUrl;
	private String imageName;
	private String isEnabled;
	private String publicationYear;
	private String language;
	private String country;
	private String showInEnglish;
	private String order;
	
	
	

	/**
	 * @return the pubId
	 */
	public String getPubId() {
		return pubId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the dateTitle
	 */
	public String getDateTitle() {
		return dateTitle;
	}

	/**
	 * @return the fileUrl
	 */
	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() {
		// Falls back to "pub" unless both country and year are non-null, non-empty and not the
		// literal text "null". Spaces become underscores: country "A B" with year "C" gives
		// "A_B_C".
		String imgName ="pub";
		if(country != null && 
				!country.equals("") && 
				!country.equals("null") && 
				publicationYear != null && 
				!publicationYear.equals("") && 
				!publicationYear.equals("null")){
			imgName = country.replace(" ", "_")+"_"+publicationYear.replace(" ", "_");
		}
		return imgName;
	}

	/**
	 * @return the isEnabled
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	/**
	 * @return the publicationYear
	 */
	public String getPublicationYear() {
		return publicationYear;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @return the showInEnglish
	 */
	public String getShowInEnglish() {
		return showInEnglish;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		// Unparseable order text falls back to 0.
		int result = 0;
		try {
			result = Integer.parseInt(order);
		} catch (Exception e) {
		}
		return result;
	}

}
