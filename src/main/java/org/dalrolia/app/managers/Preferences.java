/*
 * Static wrapper around one private SharedPreferences file that holds the language, the favorites
 * switch, a comma-joined favorites list and arbitrary typed keys. initialize must run before any
 * other method, because every accessor reads the static pref field. That field is set only on the
 * first call, and later calls just replace the stored context. Every write uses commit, so it is
 * saved synchronously.
 */
package org.dalrolia.app.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public class Preferences {
	private static Context mContext;
	private static SharedPreferences pref;

	public static void initialize(Context context){
		mContext = context;
		if (pref == null)
			pref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public static String getLang(){
		// Falls back to "ar" when no language has been stored.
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

	public static void addToFavorites(String indicatorId){
		if (!isInFavorites(indicatorId)){
			// Favorites live in one string, each indicator id followed by a comma, e.g. "12,40,".
			pref.edit().putString("favorites", pref.getString("favorites", "")
					+indicatorId+",").commit();
		}
	}

	public static void removeFromFavorites(String indicatorId){
		// Clears the list, then re-adds every other id; the empty piece from split is dropped
		// because Java removes trailing empty strings.
		List<String>favorites = Arrays.asList(pref.getString("favorites", "").split(","));
		pref.edit().putString("favorites", "").commit();
		for (String p : favorites){
			if (!p.equals(indicatorId))
				addToFavorites(p);
		}
	}

	/**
	 * Matches whole ids only. With "12,40," the id "4" is not found, because split yields "12" and
	 * "40".
	 */
	public static boolean isInFavorites(String indicatorId){
		List<String>favorites = Arrays.asList(pref.getString("favorites", "").split(","));
		return favorites.contains(indicatorId);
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

	/**
	 * Returns 0 when the key is absent, and the long is boxed into a Long.
	 */
	public static Long getPreference(String prefType){
		return pref.getLong(prefType, 0);
	}

	public static boolean getBPreference(String prefType){
		return pref.getBoolean(prefType, false);
	}
	
	/**
	 * Unlike the other getters, this one returns null for an absent key.
	 */
	public static String getSPreference(String prefType){
		return pref.getString(prefType, null);
	}
}
