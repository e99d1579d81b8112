package org.dalrolia.app.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

	/* The name of the database file etc. */
	public static final String DATABASE_NAME = "dalrolia.sqlite";
	/**
	 * Raising this version tells SQLiteAssetHelper that the packaged database has changed.
	 */
	private static final int DATABASE_VERSION = 5;
	/* Set to the directory you placed the database file */
	private static final String DATABASE_ASSET_PATH = "database/" + DATABASE_NAME;

	private Context mContext;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

}
