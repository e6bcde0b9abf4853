/*
 * Finds the five views of one main-menu row inside a source view and stores them on the row's
 * holder, then clears those fields again in unbind. The constructor has to run before unbind.
 * unbind works only once: a second call finds the target already null and throws.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class MainMenuViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainMenuViewAdapter.ViewHolder target;

  @UiThread
  public MainMenuViewAdapter$ViewHolder_ViewBinding(MainMenuViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup here is required, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field.
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.iconIV, "field 'iconIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.selectorCON = Utils.findRequiredView(source, R.id.selectorCON, "field 'selectorCON'");
    target.adapterCON = Utils.findRequiredView(source, R.id.adapterCON, "field 'adapterCON'");
    target.badgeV = Utils.findRequiredView(source, R.id.badgeV, "field 'badgeV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a repeated unbind reach the
    // exception above.
    this.target = null;

    target.iconIV = null;
    target.nameTXT = null;
    target.selectorCON = null;
    target.adapterCON = null;
    target.badgeV = null;
  }
}
