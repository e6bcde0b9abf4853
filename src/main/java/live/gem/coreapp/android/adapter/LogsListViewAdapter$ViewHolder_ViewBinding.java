/*
 * Attaches the four text views of a log row to a LogsListViewAdapter.ViewHolder by id. unbind
 * nulls those fields and drops the target, so the holder no longer keeps the views. Construction
 * needs a source view that contains all four ids, and unbind works once, then throws on any
 * repeat.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class LogsListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogsListViewAdapter.ViewHolder target;

  @UiThread
  public LogsListViewAdapter$ViewHolder_ViewBinding(LogsListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a TextView with this id under source.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.contentTXT = Utils.findRequiredViewAsType(source, R.id.contentTXT, "field 'contentTXT'", TextView.class);
    target.authorTXT = Utils.findRequiredViewAsType(source, R.id.authorTXT, "field 'authorTXT'", TextView.class);
    target.actionTXT = Utils.findRequiredViewAsType(source, R.id.actionTXT, "field 'actionTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogsListViewAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so the call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.contentTXT = null;
    target.authorTXT = null;
    target.actionTXT = null;
  }
}
