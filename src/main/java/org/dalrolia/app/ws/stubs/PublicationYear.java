package org.dalrolia.app.ws.stubs;

/**
 * Pairs a year with a country, both as raw strings.
 */
public class PublicationYear {
	private String year;
	private String country;

	/**
	 * @return the year
	 */
	public String getYear() {
		return year;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

}
