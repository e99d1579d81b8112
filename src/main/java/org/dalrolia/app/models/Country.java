/*
 * Holds one country's id, code and language-dependent texts. The constructor sets every field and
 * the getters only read them; area is kept as a String, so no number formatting happens here.
 */
package org.dalrolia.app.models;

/**
 * Country as the screens show it, with its texts in the chosen language.
 */
public class Country {
	private int id;
	private String code;
	private String name;
	private String capital;
	private String area;
	private String currency;

	public Country(int id, String code, String name, String capital, String area, String currency) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.capital = capital;
		this.area = area;
		this.currency = currency;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getCapital() {
		return capital;
	}

	public String getArea() {
		return area;
	}

	public String getCurrency() {
		return currency;
	}
}
