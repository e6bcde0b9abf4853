/*
 * Connects the closing-info field holder to its title label and text input by id. unbind() clears
 * both.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class ClosingInfoFieldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClosingInfoFieldAdapter.ViewHolder target;

  @UiThread
  public ClosingInfoFieldAdapter$ViewHolder_ViewBinding(ClosingInfoFieldAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.formET = Utils.findRequiredViewAsType(source, R.id.formET, "field 'formET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosingInfoFieldAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.formET = null;
  }
}
