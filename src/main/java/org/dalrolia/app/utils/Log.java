package org.dalrolia.app.utils;

import org.dalrolia.app.BuildConfig;

/**
 * Logs through android.util.Log only in debug builds.
 */
public class Log {

	/**
	 * In a release build DEBUG is false and nothing is logged, errors included.
	 */
	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG)
			android.util.Log.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG)
			android.util.Log.v(tag, msg);
	}
}
