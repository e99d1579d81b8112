/*
 * Team member details built from a character array read in fixed order: picture, name, profession,
 * country. The array needs at least four entries, and each entry is stored as a String.
 */
package org.dalrolia.app.models;

public class Member {
	private String picture;
	private String name;
	private String profession;
	private String country;
	
	public Member(CharSequence[] information) {
		super();
		this.picture = information[0].toString();
		this.name = information[1].toString();
		this.profession = information[2].toString();
		this.country = information[3].toString();
	}
	
	public String getName() {
		return name;
	}
	public String getPicture() {
		return picture;
	}
	public String getProfession() {
		return profession;
	}
	public String getCountry() {
		return country;
	}
}
