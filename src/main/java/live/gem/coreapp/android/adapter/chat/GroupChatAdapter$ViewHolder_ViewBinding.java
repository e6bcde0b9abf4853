/*
 * Connects a GroupChatAdapter.ViewHolder to the views of one inflated row. The constructor finds
 * each of the six ids under the row's root and stores the view in the matching holder field, and
 * unbind sets those fields back to null. The lookups use ButterKnife's required variants, so a row
 * layout that lacks one of the ids fails at binding rather than later in onBindViewHolder.
 */
package live.gem.coreapp.android.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class GroupChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupChatAdapter.ViewHolder target;

  @UiThread
  public GroupChatAdapter$ViewHolder_ViewBinding(GroupChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.contentCON = Utils.findRequiredViewAsType(source, R.id.contentCON, "field 'contentCON'", LinearLayout.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.messageTXT = Utils.findRequiredViewAsType(source, R.id.messageTXT, "field 'messageTXT'", TextView.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatAdapter.ViewHolder target = this.target;
    // target is set to null just below, so a second unbind ends here with an exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentCON = null;
    target.nameTXT = null;
    target.messageTXT = null;
    target.imageIV = null;
    target.timeTXT = null;
    target.statusTXT = null;
  }
}
