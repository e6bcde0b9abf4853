package live.gem.coreapp.vendor.android.base;

import android.os.Bundle;

import icepick.Injector;

/**
 * BaseActivity keeps no state of its own; this is the root of its screens' Icepick classes, which
 * save and restore their fields around these calls.
 */
public class BaseActivity$$Icepick<T extends live.gem.coreapp.vendor.android.base.BaseActivity> extends Injector.Object<T> {
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
  }
}
