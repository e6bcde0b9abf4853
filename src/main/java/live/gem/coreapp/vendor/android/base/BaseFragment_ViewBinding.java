/*
 * Binds a BaseFragment's placeholder views from an inflated view and clears them again. The
 * constructor stores the target and looks up three views; unbind nulls those fields and detaches
 * the target.
 */
package live.gem.coreapp.vendor.android.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // This uses a plain lookup, so the field stays null if the layout lacks the view. The two text
    // fields below use optional lookups that also cast the view to TextView.
    target.placeholderCON = source.findViewById(R.id.placeholderCON);
    target.placeholderTXT = Utils.findOptionalViewAsType(source, R.id.placeholderTXT, "field 'placeholderTXT'", TextView.class);
    target.placeholderHintTXT = Utils.findOptionalViewAsType(source, R.id.placeholderHintTXT, "field 'placeholderHintTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Unbinding works only once: the target is cleared on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderCON = null;
    target.placeholderTXT = null;
    target.placeholderHintTXT = null;
  }
}
