package live.gem.coreapp.android.activity.venue_owner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.vendor.android.base.BaseActivity$$Icepick;

/**
 * Saves and restores userData under a key prefixed with this class name. On restore it runs before
 * the base class, and on save after it.
 */
public class VenueScannerActivity$$Icepick<T extends live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity> extends BaseActivity$$Icepick<T> { 
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked")
  public void restore(T target, Bundle state) {
    // With no saved state, userData stays null, and getUserData then returns an empty model.
    if (state == null) {
      return;
    }
    target.userData = H.getString(state, "userData");
    super.restore(target, state);
  }

  @SuppressWarnings("unchecked")
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "userData", target.userData);
  }

}
