/*
 * Binds the help screen's chat container to HelpFragment's field when the view is created, and
 * clears it again on unbind before BaseFragment_ViewBinding releases its own views.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class HelpFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    super(target, source);
    this.target = target;

    target.chat_fragment_container = Utils.findRequiredViewAsType(source, R.id.chat_fragment_container, "field 'chat_fragment_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment's field is cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_fragment_container = null;

    super.unbind();
  }
}
