/*
 * Keeps the country dialog's requestCode across recreation. save writes it into the Bundle after
 * the superclass state, and restore reads it back before handing over to the superclass. A null
 * Bundle leaves requestCode as newInstance set it.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CountryDialog$$Icepick<T extends live.gem.coreapp.android.dialog.CountryDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.CountryDialog$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.requestCode = H.getInt(state, "requestCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "requestCode", target.requestCode);
  }
}
