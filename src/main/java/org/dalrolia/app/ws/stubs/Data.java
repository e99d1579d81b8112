/*
 * Holds one server payload: a db_version string plus lists of categories, countries, indicators,
 * publication years and publications. DataWServices passes it to JSONParser.getList as the element
 * type, and getDbVersion reads db_version from the first element. Getters return the stored list
 * references, and setters replace them.
 */
package org.dalrolia.app.ws.stubs;

import java.util.List;

public class Data {
	private String db_version;
	private List<Category> categories;
	private List<Country> countries;
	private List<Indicator> indicators;
	private List<PublicationYear> publications_years;
	private List<Publication> publications;


	/**
	 * @return the db_version
	 */
	public String getDb_version() {
		return db_version;
	}

	/**
	 * @return the categories
	 */
	public List<Category> getCategories() {
		return categories;
	}

	/**
	 * @return the countries
	 */
	public List<Country> getCountries() {
		return countries;
	}

	/**
	 * @return the indicators
	 */
	public List<Indicator> getIndicators() {
		return indicators;
	}

	/**
	 * @return the publications_years
	 */
	public List<PublicationYear> getPublications_years() {
		return publications_years;
	}
	

	public List<Publication> getPublications() {
		return publications;
	}
	
	
	public void setDb_version(String db_version) {
		this.db_version = db_version;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

	public void setIndicators(List<Indicator> indicators) {
		this.indicators = indicators;
	}

	public void setPublications_years(List<PublicationYear> publications_years) {
		this.publications_years = publications_years;
	}

	public void setPublications(List<Publication> publications) {
		this.publications = publications;
	}

	/**
	 * Joins every field into one line. Lists print through their own toString, and unset fields
	 * print as null.
	 */
	@Override
	public String toString() {
		return "Data [db_version=" + db_version + ", categories=" + categories
				+ ", countries=" + countries + ", indicators=" + indicators
				+ ", publications_years=" + publications_years
				+ ", publications=" + publications + "]";
	}
	
	

}
