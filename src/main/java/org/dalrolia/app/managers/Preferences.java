package org.dalrolia.app.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * Static access to the "preferences" store; initialize must run first or every getter throws on a
 * null pref.
 */
public class Preferences {
	private static Context mContext;
	private static SharedPreferences pref;

	public static void initialize(Context context){
		mContext = context;
		// The store is opened once; later calls only replace the context.
		if (pref == null)
			pref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public static String getLang(){
		return pref.getString("lang", "ar");
	}

	public static void setLang(String currentLang){
		pref.edit().putString("lang", currentLang).commit();
	}

	public static void setFavoriteActivation(boolean value){
		pref.edit().putBoolean("favoriteActivation", value).commit();
	}

	public static boolean isFavoriteEnable(){
		return pref.getBoolean("favoriteActivation", false);
	}

	public static void addToFavorites(String indicatorRealTitle){
		if (!isInFavorites(indicatorRealTitle)){
			// Favorites live in one string, each title followed by a comma, e.g. "A,B,"; a title
			// containing a comma would split into two entries.
			pref.edit().putString("favorites", pref.getString("favorites", "")
					+indicatorRealTitle+",").commit();
		}
	}

	public static void removeFromFavorites(String indicatorRealTitle){
		// Clears the list, then re-adds every other title; the empty piece from split is dropped
		// because Java removes trailing empty strings.
		List<String>favorites = Arrays.asList(pref.getString("favorites", "").split(","));
		pref.edit().putString("favorites", "").commit();
		for (String p : favorites){
			if (!p.equals(indicatorRealTitle))
				addToFavorites(p);
		}
	}

	public static boolean isInFavorites(String indicatorRealTitle){
		List<String>favorites = Arrays.asList(pref.getString("favorites", "").split(","));
		return favorites.contains(indicatorRealTitle);
	}

	public static void addPreference(String prefType, String value){
		pref.edit().putString(prefType, value).commit();
	}

	public static void addPreference(String prefType, long value){
		pref.edit().putLong(prefType, value).commit();
	}

	public static void addPreference(String prefType, boolean value){
		pref.edit().putBoolean(prefType, value).commit();
	}

	public static void removePreference(String prefType){
		pref.edit().remove(prefType).commit();
	}

	public static Long getPreference(String prefType){
		// Missing keys read as 0.
		return pref.getLong(prefType, 0);
	}

	public static boolean getBPreference(String prefType){
		return pref.getBoolean(prefType, false);
	}
	
	public static String getSPreference(String prefType){
		// Missing keys read as null, unlike the long and boolean getters.
		return pref.getString(prefType, null);
	}
}
