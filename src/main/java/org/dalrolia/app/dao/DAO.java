/*
 * A base class that holds one DBHelper and a writable SQLiteDatabase opened on demand. Subclasses
 * wrap their work in openDB and closeDB, and reach the database through getDatabase, which reopens
 * it if it has been closed. Calls that fail leave the database closed.
 */
package org.dalrolia.app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.dalrolia.app.db.DBHelper;

public class DAO {
	
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	
	public DAO(Context context) {
		dbHelper=new DBHelper(context);
	}
	
	/**
	 * Open the DB
	 * @throws SQLException
	 */
	protected void openDB() throws SQLException {
		if (database==null||!database.isOpen())
		{
			// Closing the helper first drops its cached connection, so getWritableDatabase returns
			// a newly opened one.
			dbHelper.close();
			database=dbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * Close the DB
	 */
	protected void closeDB() {
		if(database!=null&&database.isOpen())
		{
			database.close();
		}
	}
	
	protected SQLiteDatabase getDatabase(){
		// Reopening here means a call made after closeDB still gets an open database.
		openDB();
		return database;
	}
	
	/**
	 * Save DBVersion into the DB
	 */
	public void saveDBVersion(String version) {
		try
		{
			openDB();
			// With no WHERE clause, every row in DBVersion is updated.
			getDatabase().execSQL("Update DBVersion set version=?", new Object[]{String.valueOf(version)});
			closeDB();
		}catch(Exception e){
			// If the update fails, the version is not saved; the database is still closed and
			// nothing is thrown.
			closeDB();
		}
		
	}
	
	/**
	 * Get DBVersion from the DB
	 */
	public String getDBVersion()
	{
		// "0" is returned when the table is empty or the query fails.
		String dbVersion="0";
		Cursor c=null;
		try{
			openDB();
			c=getDatabase().rawQuery("SELECT version from DBVersion",null);
			if(c.moveToFirst())
			{
				dbVersion=c.getString(0);
			}
			c.close();
			closeDB();
		}catch(Exception e)
		{
			if(c!=null&&!c.isClosed())
				c.close();
			closeDB();
		}
			
		return dbVersion;
	}

}
