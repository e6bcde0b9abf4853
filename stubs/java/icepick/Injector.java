// Stand-in for Icepick's Injector (frankiesardo:icepick, not on Maven Central): the base of the generated Class$$Icepick savers and their Bundle helper.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class Injector {

	/** What a generated Class$$Icepick extends: saves and restores the @State fields of T. */
	public static class Object<T> {
		public void restore(T target, Bundle state) {
		}

		public void save(T target, Bundle state) {
		}
	}

	/** Reads and writes Bundle entries under "<generated class name>.<field>" keys. */
	public static class Helper {
		private final String prefix;

		/** bundlers is empty in every generated class here, so it goes unused. */
		public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
			this.prefix = prefix;
		}

		public boolean getBoolean(Bundle state, String key) {
			return state.getBoolean(prefix + key);
		}

		public void putBoolean(Bundle state, String key, boolean value) {
			state.putBoolean(prefix + key, value);
		}

		public int getInt(Bundle state, String key) {
			return state.getInt(prefix + key);
		}

		public void putInt(Bundle state, String key, int value) {
			state.putInt(prefix + key, value);
		}

		public double getDouble(Bundle state, String key) {
			return state.getDouble(prefix + key);
		}

		public void putDouble(Bundle state, String key, double value) {
			state.putDouble(prefix + key, value);
		}

		public String getString(Bundle state, String key) {
			return state.getString(prefix + key);
		}

		public void putString(Bundle state, String key, String value) {
			state.putString(prefix + key, value);
		}

		public String[] getStringArray(Bundle state, String key) {
			return state.getStringArray(prefix + key);
		}

		public void putStringArray(Bundle state, String key, String[] value) {
			state.putStringArray(prefix + key, value);
		}

		public Parcelable[] getParcelableArray(Bundle state, String key) {
			return state.getParcelableArray(prefix + key);
		}

		public void putParcelableArray(Bundle state, String key, Parcelable[] value) {
			state.putParcelableArray(prefix + key, value);
		}

		public Serializable getSerializable(Bundle state, String key) {
			return state.getSerializable(prefix + key);
		}

		public void putSerializable(Bundle state, String key, Serializable value) {
			state.putSerializable(prefix + key, value);
		}
	}
}
