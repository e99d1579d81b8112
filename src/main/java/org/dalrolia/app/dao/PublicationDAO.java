/*
 * Replaces the local publication-year and publication tables with lists from the web-service
 * stubs, and reads them back as model objects for display. Loading must run insertPubYears before
 * insertPublications, because each publication's year key is looked up in the year table through
 * getPubYearId and is stored as 0 when no matching year row exists. Both inserts broadcast the
 * update-progress intent, one covering 81 to 85 and the other 86 to 90 of the overall progress.
 * The list readers open the database, fill a list from a cursor, and close both on success or
 * failure, returning whatever they collected.
 */
package org.dalrolia.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.dalrolia.app.utils.Util;
import org.dalrolia.app.ws.stubs.Publication;
import org.dalrolia.app.ws.stubs.PublicationYear;

public class PublicationDAO extends DAO {

	private static final String TABLE_PUBS = "ZPUBLICATION";
	private static final String TABLE_PYEAR = "ZPUBLICATIONYEAR";
	/**
	 * Used only to send the progress broadcasts.
	 */
	private Context mContext;

	public PublicationDAO(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Inserts list of publication years.
	 */
	public void insertPubYears(List<PublicationYear> pyears) {

		openDB();
		// Every existing year row is deleted first, so the table holds exactly the incoming list
		// and its keys restart at 1.
		getDatabase().execSQL("delete from " + TABLE_PYEAR);

		float progress = 81;
		final float max = 85;
		// Spreads 4 progress points over the list: with 4 years the step is 1 and the broadcasts
		// read 82, 83, 84, 85. An empty list gives an infinite float step without throwing; the
		// loop is skipped and only the final 85 goes out.
		final float step = (max - progress) / pyears.size();
		Intent intent = new Intent("org.dalrolia.app.updateProgress");

		for (PublicationYear item : pyears) {
			ContentValues values = new ContentValues();
			// The key is the item's 1-based position in the list, and it is the z_pk that
			// getPubYearId later returns for this country and year.
			values.put("Z_PK", pyears.indexOf(item) + 1);
			values.put("ZYEAR", item.getYear());
			// The country name is stored as its numeric id, which is the zcountry value the read
			// queries filter on.
			values.put("ZCOUNTRY", Util.getCountryId(item.getCountry()));

			getDatabase().insert(TABLE_PYEAR, null, values);

			progress += step;
			// Accumulated float steps can land a fraction above max on the last item; such a value
			// is not broadcast, and the check after the loop sends max instead.
			if (progress <= max) {
				intent.putExtra("progress", (int) progress);
				mContext.sendBroadcast(intent);
			}

		}

		// Makes sure listeners see exactly 85 when rounding left the total short of it or past it.
		if (progress != max) {
			intent.putExtra("progress", (int) max);
			mContext.sendBroadcast(intent);
		}

		closeDB();
	}

	/**
	 * Inserts list of publications.
	 */
	public void insertPublications(List<Publication> publications) {

		openDB();
		// Clears every publication row before the new list is written, so keys again start at 1.
		getDatabase().execSQL("delete from " + TABLE_PUBS);

		float progress = 86;
		final float max = 90;
		// With 8 publications the step is 0.5, so after int truncation the broadcasts read 86, 87,
		// 87, 88, 88, 89, 89, 90.
		final float step = (max - progress) / publications.size();
		Intent intent = new Intent("org.dalrolia.app.updateProgress");

		for (Publication item : publications) {

			ContentValues values = new ContentValues();
			values.put("Z_PK", publications.indexOf(item) + 1);
			values.put("ZTITLE", item.getTitle());
			values.put("ZORDER", item.getOrder());
			// Passes false so the lookup does not call closeDB in the middle of this insert loop;
			// a year with no matching row is stored as 0.
			values.put("ZPUBLICATIONYEAR", getPubYearId(item.getPublicationYear(), Util.getCountryId(item.getCountry()),
					false));
			values.put("ZDATETITLE", item.getDateTitle());
			// The 1-based position is appended to the file names: for a pub id P at third place
			// this gives P_3.pdf, and the image name gets _3.jpg the same way.
			values.put("ZPUBID", item.getPubId() + "_" + (publications.indexOf(item) + 1) + ".pdf");
			values.put("ZFILEURL", item.getFileUrl());
			values.put("ZIMAGENAME", item.getImageName() + "_" + (publications.indexOf(item) + 1) + ".jpg");
			values.put("ZIMAGEURL", item.getImageUrl());
			values.put("ZISENABLED", item.getIsEnabled());
			values.put("ZLANGUAGE", item.getLanguage());
			values.put("ZSHOWINENGLISH", item.getShowInEnglish());

			getDatabase().insert(TABLE_PUBS, null, values);

			progress += step;
			if (progress <= max) {
				intent.putExtra("progress", (int) progress);
				mContext.sendBroadcast(intent);
			}

		}

		// Also covers an empty list, where the loop never runs and 90 is sent once.
		if (progress != max) {
			intent.putExtra("progress", (int) max);
			mContext.sendBroadcast(intent);
		}

		closeDB();
	}

	/**
	 * Get the year id.
	 * 
	 * @param close
	 *            - True means close the connection after execution.
	 */
	public int getPubYearId(String year, int countryId, boolean close) {

		// Stays 0 when no row matches the country and year, or when the query throws.
		int ret = 0;
		Cursor c = null;

		try {
			openDB();

			// The year is bound as a query argument while the country id is concatenated into the
			// SQL; only the first matching row is read.
			c = getDatabase().rawQuery(
					"SELECT z_pk FROM zpublicationyear where zcountry=" + countryId + " and zyear=?",
					new String[] { String.valueOf(year) });

			if (c.moveToFirst()) {
				ret = c.getInt(0);
			}
			c.close();

			if (close) {
				closeDB();
			}
		} catch (Exception e) {
			Log.e("TAG", "Error in PublicationDAO.getPubYearId : " + e.getMessage());

			if (c != null && !c.isClosed()) {
				c.close();
			}

			if (close) {
				closeDB();
			}
		}

		return ret;
	}

	/**
	 * Get the publications years list.
	 */
	public List<org.dalrolia.app.models.PublicationYear> getPubYears(String lang, int countryId) {

		Cursor c = null;
		List<org.dalrolia.app.models.PublicationYear> list = new ArrayList<org.dalrolia.app.models.PublicationYear>();
		String req = "";

		try {

			openDB();

			// Country id 1 drops the country filter and returns every row holding the highest year
			// in the whole table, so several rows come back if several countries share that year.
			if (countryId == 1) {
				req = "SELECT z_pk,zyear FROM zpublicationyear where zyear=(select max(zyear) from zpublicationyear)";
			} else {
				req = "SELECT z_pk,zyear FROM zpublicationyear where zcountry=" + countryId + " order by zyear desc";
			}

			c = getDatabase().rawQuery(req, null);

			if (c.moveToFirst()) {
				do {
					// English keeps the query order, newest first for a single country; other
					// languages insert each row at the front, so years A > B > C come back as C,
					// B, A.
					if (lang.equals("en"))
						list.add(new org.dalrolia.app.models.PublicationYear(c.getInt(0), c.getString(1)));
					else
						list.add(0, new org.dalrolia.app.models.PublicationYear(c.getInt(0), c.getString(1)));

				} while (c.moveToNext());
			}
			c.close();
			closeDB();
		} catch (Exception e) {
			Log.e("TAG", "Error in PublicationDAO.getPubYears : " + e.getMessage());

			if (c != null && !c.isClosed()) {
				c.close();
			}

			closeDB();
		}

		return list;
	}

	/**
	 * Get the list of publications from the current country selected
	 */
	public List<org.dalrolia.app.models.Publication> getPublications(String lang, int yearId) {

		Cursor c = null;
		List<org.dalrolia.app.models.Publication> list = new ArrayList<org.dalrolia.app.models.Publication>();

		try {
			openDB();

			// Any language other than "en" is matched against the Arabic rows.
			String lng = "Arabic";
			if (lang.equals("en"))
				lng = "English";

			// Keeps enabled rows of the given year that are in the chosen language or flagged to
			// show in English, sorted by zorder.
			c = getDatabase()
					.rawQuery(
							"SELECT ztitle,zdatetitle,zimagename,zpubid,zfileurl FROM "
									+ TABLE_PUBS
									+ " where zpublicationyear="
									+ yearId
									+ " and zisenabled='Yes' and (zlanguage='"
									+ lng
									+ "' or ZSHOWINENGLISH='Yes') order by zorder", null);

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.Publication p = new org.dalrolia.app.models.Publication(c.getString(0),
							c.getString(1), c.getString(2), c.getString(3), c.getString(4));
					// As in getPubYears, English keeps the zorder sequence and other languages
					// reverse it.
					if (lang.equals("en"))
						list.add(p);
					else
						list.add(0, p);

				} while (c.moveToNext());
			}
			c.close();
			closeDB();
		} catch (Exception e) {
			// Rows read before a failure stay in the returned list.
			Log.e("TAG", "Error in PublicationDAO.getPublications : " + e.getMessage());

			if (c != null && !c.isClosed()) {
				c.close();
			}

			closeDB();
		}

		return list;
	}

	/**
	 * Get the list of publications for GCC.
	 */
	public List<org.dalrolia.app.models.Publication> getGCCPublications(String lang, List<Integer> yearsIds) {

		Cursor c = null;
		List<org.dalrolia.app.models.Publication> list = new ArrayList<org.dalrolia.app.models.Publication>();

		try {
			openDB();

			String lng = "Arabic";
			if (lang.equals("en")) {
				lng = "English";
			}

			// For year ids [3, 5] the clause becomes "(zpublicationyear=3  or zpublicationyear=5
			// )". With an empty id list the parentheses stay empty, which SQLite rejects, so the
			// catch block logs the error and an empty list is returned.
			String req = "SELECT ztitle,zdatetitle,zimagename,zpubid,zfileurl FROM " + TABLE_PUBS + " where (";
			int index = 0;
			for (int yearId : yearsIds) {

				if (index == 0) {
					req += "zpublicationyear=" + yearId + " ";
				}

				else {
					req += " or zpublicationyear=" + yearId + " ";
				}
				index++;
			}

			// Applies the same enabled and language filter and the same order as getPublications,
			// across all the given years.
			req += ") and zisenabled='Yes' and (zlanguage='" + lng + "' or ZSHOWINENGLISH='Yes') order by zorder";

			c = getDatabase().rawQuery(req, null);

			if (c.moveToFirst()) {

				do {
					org.dalrolia.app.models.Publication p = new org.dalrolia.app.models.Publication(c.getString(0),
							c.getString(1), c.getString(2), c.getString(3), c.getString(4));
					if (lang.equals("en"))
						list.add(p);
					else
						list.add(0, p);

				} while (c.moveToNext());
			}

			c.close();
			closeDB();
		} catch (Exception e) {
			Log.e("TAG", "Error in PublicationDAO.getGCCPublications : " + e.getMessage());

			if (c != null && !c.isClosed()) {
				c.close();
			}

			closeDB();
		}

		return list;
	}

}
