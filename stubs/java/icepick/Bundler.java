// Stand-in for Icepick's Bundler (frankiesardo:icepick, not on Maven Central): puts a value of a custom type in a Bundle and gets it back.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
	void put(String key, T value, Bundle bundle);

	T get(String key, Bundle bundle);
}
