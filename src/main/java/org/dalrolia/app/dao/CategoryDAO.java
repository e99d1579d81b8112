/*
 * Writes categories received as ws stubs into ZCATEGORY and reads them back as UI models in a
 * requested language, using the DAO open and close helpers. Inserting replaces the whole table,
 * and reading picks the title column by a language suffix.
 */
package org.dalrolia.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dalrolia.app.ws.stubs.Category;

public class CategoryDAO extends DAO{
	
	private static final String TABLE_NAME="ZCATEGORY";

	public CategoryDAO(Context context) {
		super(context);
	}
	
	/**
	 * Insert List of Categories into the DB. 
	 */
	public List<String> insertCategories(List<Category> categories){		
		openDB();
		// Clearing the table first makes it mirror the given list exactly.
		getDatabase().execSQL("delete from "+TABLE_NAME);
		List<String> listTitles=new LinkedList<String>();				
		
		for (Category c:categories){
			
			ContentValues values=new ContentValues();
			// The key is the 1-based list position. indexOf returns the first equal element, so
			// entries that are equal by equals get the same key.
			values.put("Z_PK", categories.indexOf(c)+1);
			values.put("ZTITLEEN", c.getTitleEn());
			values.put("ZTITLEAR", c.getTitleAr());
			values.put("ZISENABLED", c.getIsEnabled());
			values.put("ZORDER", c.getOrder());			
			// The returned list holds the English titles in input order.
			listTitles.add(c.getTitleEn());
			getDatabase().insert(TABLE_NAME, null, values);
		}
		closeDB();
		return listTitles;
	}
	
	/**
	 * Return a List of Category for UI
	 */
	public List<org.dalrolia.app.models.Category> getCategories(String lang){
		
		Cursor c=null;
		List<org.dalrolia.app.models.Category> categories=new ArrayList<org.dalrolia.app.models.Category>();
		try{
			openDB();
			// lang is joined into the column name, so it must match a ZTITLE column suffix such as
			// "en" or "ar". Only enabled rows are read, in ZORDER order.
			c=getDatabase().rawQuery("SELECT z_pk,ztitle"+lang+" FROM zcategory where zisenabled='Yes' order by zorder", null);
			
			if (c.moveToFirst()) {
		        do {
		        	// For any language other than "en", each row is put at the front, so the list
		        	// ends up in reverse ZORDER.
		        	if(lang.equals("en"))
		        		categories.add(new org.dalrolia.app.models.Category(c.getInt(0),c.getString(1)));
		        	else
		        		categories.add(0,new org.dalrolia.app.models.Category(c.getInt(0),c.getString(1)));
		            
		        } while (c.moveToNext());
		    }
			c.close();
			closeDB();
		}catch(Exception e){
			// On any error the categories read so far are returned, after the error is logged.
			Log.e("TAG", "Error in CategoryDAO.getCategories : "+e.getMessage());
			if(c!=null&&!c.isClosed())
				c.close();
			closeDB();
		}
		
		return categories;
	}
	

}
