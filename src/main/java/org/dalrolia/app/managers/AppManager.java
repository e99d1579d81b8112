/*
 * Static helpers for app start-up and data sync: they apply the stored language to the activity's
 * resources, compare the remote database version with the local one, store a new version, and
 * merge web-service data into one Data object. Calling loadCurrentLang also initializes
 * Preferences.
 */
package org.dalrolia.app.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.dalrolia.app.dao.DAO;
import org.dalrolia.app.ws.DataWServices;
import org.dalrolia.app.ws.stubs.Category;
import org.dalrolia.app.ws.stubs.Country;
import org.dalrolia.app.ws.stubs.Data;
import org.dalrolia.app.ws.stubs.Indicator;
import org.dalrolia.app.ws.stubs.Publication;
import org.dalrolia.app.ws.stubs.PublicationYear;

public class AppManager {
	public static void loadCurrentLang(Activity context){

		// Initializes the shared preferences store before the language is read, because getLang
		// reads the static store that this call sets.
		Preferences.initialize(context);
		Locale locale = new Locale(Preferences.getLang()); 
		Configuration config = new Configuration();
		config.locale = locale;
		context.getBaseContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());

	}

	public static List<Boolean> checkNewDBVersion(Context context){
		List<Boolean> existAndForce = new LinkedList<Boolean>();
		String newVersion = new DataWServices().getDbVersion();
		String currentVersion = new DAO(context).getDBVersion();
		// The first element is null when the service returned no version; otherwise it is true
		// when the remote version differs from the local one. The second element is true when the
		// local version is "0". Example: remote "5" and local "0" give [true, true].
		existAndForce.add(newVersion == null ? null : !newVersion.equals(currentVersion));
		existAndForce.add(currentVersion.equals("0"));
		return existAndForce;
	}

	public static void saveDBVersion(Context context, String dbVersion){
		new DAO(context).saveDBVersion(dbVersion);
	}

	public static Data downloadData(Context context){
		List<Data> d = new DataWServices().getData(context);
		Data data = null;
		// A null or empty response returns null and sends no progress broadcast.
		if (d!= null && d.size() > 0){
			data = new Data();
			// A later item overwrites a field only when its value is non-null, so items that carry
			// different parts are combined. For example, one item with categories and one with
			// countries yield a Data holding both.
			for (Data dt : d){
				String dbVersion = dt.getDb_version();
				List<Category> categories = dt.getCategories();
				List<Country> countries = dt.getCountries();
				List<Indicator> indicators = dt.getIndicators();
				List<PublicationYear> pubYears = dt.getPublications_years();
				List<Publication> pubs = dt.getPublications();

				if (dbVersion != null) data.setDb_version(dbVersion);
				if (categories != null) data.setCategories(categories);
				if (countries != null) data.setCountries(countries);
				if (indicators != null) data.setIndicators(indicators);
				if (pubYears != null) data.setPublications_years(pubYears);
				if (pubs != null) data.setPublications(pubs);
			}

			//updating download progress
			Intent intent = new Intent("org.dalrolia.app.updateProgress");
			intent.putExtra("progress", 55);
			context.sendBroadcast(intent);
		}
		return data;
	}
}
