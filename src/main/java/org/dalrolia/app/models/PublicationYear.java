/*
 * Pairs a publication year's id with its label, kept as text.
 */
package org.dalrolia.app.models;

/**
 * Publication year id and label.
 */
public class PublicationYear {
	private int id;
	private String year;

	public PublicationYear(int id, String year) {
		this.id = id;
		this.year = year;
	}

	public int getId() {
		return id;
	}

	public String getYear() {
		return year;
	}
}
