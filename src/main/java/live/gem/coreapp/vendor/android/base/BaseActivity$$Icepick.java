package live.gem.coreapp.vendor.android.base;

import icepick.Injector;

/**
 * BaseActivity keeps no state of its own; this is the root of its screens' Icepick classes.
 */
public class BaseActivity$$Icepick<T extends live.gem.coreapp.vendor.android.base.BaseActivity> extends Injector.Object<T> {
}
