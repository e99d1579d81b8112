/*
 * Passes country lookups by language straight to a CountryDAO created from the given context.
 */
package org.dalrolia.app.managers;

import android.content.Context;

import java.util.List;

import org.dalrolia.app.dao.CountryDAO;
import org.dalrolia.app.models.Country;

public class CountryManager {
	private CountryDAO dao;
	
	public CountryManager(Context context){
		dao = new CountryDAO(context);
	}
	
	public List<Country>getCountries(String lang){
		return dao.getCountries(lang);
	}
}
