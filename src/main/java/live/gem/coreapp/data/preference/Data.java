package live.gem.coreapp.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared base of the stored app data. setSharedPreferences must run once (App does it at start)
 * before any static getter is used.
 */
public class Data {

	public static final String PREFERENCES_NAME = "live.gem.coreapp.data";

	private static SharedPreferences sharedPreferences;

	public static void setSharedPreferences(Context context) {

		sharedPreferences = context.getApplicationContext()
				.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences() {

		return sharedPreferences;
	}

	public static void insert(String key, String value) {

		getSharedPreferences().edit().putString(key, value).commit();
	}

	/**
	 * "" when nothing is stored under the key.
	 */
	public static String getString(String key) {

		return getSharedPreferences().getString(key, "");
	}

	/**
	 * Removes everything stored, the user, the token and the chat user alike.
	 */
	public static void clearData() {

		getSharedPreferences().edit().clear().commit();
	}
}
