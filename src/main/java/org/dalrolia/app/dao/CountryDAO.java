/*
 * Writes countries received as ws stubs into ZCOUNTRY and reads them back as UI models whose text
 * columns are chosen by a language suffix. Inserting clears the table and keys each row by an id
 * derived from its country code.
 */
package org.dalrolia.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dalrolia.app.utils.Util;
import org.dalrolia.app.ws.stubs.Country;

public class CountryDAO extends DAO{
	
	private static final String TABLE_NAME="ZCOUNTRY";

	public CountryDAO(Context context) {
		super(context);
	}

	/**
	 * Insert List of Countries into the DB. 
	 */
	public List<String> insertCountries(List<Country> countries){		
		openDB();
		getDatabase().execSQL("delete from "+TABLE_NAME);
		List<String> listCodes=new LinkedList<String>();				
		for (org.dalrolia.app.ws.stubs.Country c:countries){
			ContentValues values=new ContentValues();
			// The key comes from the country code through Util.getCountryId, not from the list
			// position.
			values.put("Z_PK", Util.getCountryId(c.getCode()));
			values.put("ZCODE", c.getCode());
			values.put("ZNAMEEN", c.getNameEn());
			values.put("ZNAMEAR", c.getNameAr());
			values.put("ZCAPITALEN", c.getCapitalEn());
			values.put("ZCAPITALAR", c.getCapitalAr());
			values.put("ZCURRENCYEN", c.getCurrencyEn());
			values.put("ZCURRENCYAR", c.getCurrencyAr());
			values.put("ZGDP", c.getGdp());
			values.put("ZMANPOWER", c.getManpower());
			values.put("ZPOPULATION", c.getPopulation());
			values.put("ZAREA", c.getArea());		
			// The returned codes follow input order.
			listCodes.add(c.getCode());
			getDatabase().insert(TABLE_NAME, null, values);
		}
		closeDB();
		return listCodes;
	}
	
	/**
	 * Return a List of Country for UI
	 */
	public List<org.dalrolia.app.models.Country> getCountries(String lang){
		
		Cursor c=null;
		List<org.dalrolia.app.models.Country> countries=new ArrayList<org.dalrolia.app.models.Country>();
		try{
			openDB();
			// lang selects the name, capital and currency columns. There is no filter or ORDER BY,
			// so rows come back in whatever order SQLite returns them.
			c=getDatabase().rawQuery("SELECT z_pk,zcode,zname"+lang+",zcapital"+lang+",zarea,zcurrency"+lang+" FROM zcountry", null);
			
			if (c.moveToFirst()) {
		        do {
		        	// The arguments follow the SELECT column order: id, code, name, capital, area
		        	// (read as a string), currency.
		        	countries.add(new org.dalrolia.app.models.Country(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5)));
		            
		        } while (c.moveToNext());
		    }
			c.close();
			closeDB();
		}catch(Exception e){
			// Errors are swallowed without logging, and the countries read so far are returned.
			if(c!=null&&!c.isClosed())
				c.close();
			closeDB();
		}
		return countries;
	}
}
