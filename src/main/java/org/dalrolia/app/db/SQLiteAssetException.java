/*
 * An SQLiteException subtype, built either bare or with an error message.
 */
package org.dalrolia.app.db;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {

	public SQLiteAssetException() {
	}

	public SQLiteAssetException(String error) {
		super(error);
	}
}
