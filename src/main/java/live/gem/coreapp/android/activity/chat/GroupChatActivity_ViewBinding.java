/*
 * Wires GroupChatActivity's annotated view fields to views found by id under a root view, which
 * defaults to the window's decor view. Each lookup fails if the view is missing or has the wrong
 * type. unbind clears the same fields before letting the superclass undo its own bindings, and it
 * throws if called a second time.
 */
package live.gem.coreapp.android.activity.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseActivity_ViewBinding;

public class GroupChatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Uses the whole window as the root, so the views must already be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name appears in the error raised when the id is not found.
    target.messageET = Utils.findRequiredViewAsType(source, R.id.messageET, "field 'messageET'", EditText.class);
    target.sendBTN = Utils.findRequiredViewAsType(source, R.id.sendBTN, "field 'sendBTN'", ImageView.class);
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.typingCON = Utils.findRequiredViewAsType(source, R.id.typingCON, "field 'typingCON'", ViewGroup.class);
    target.typingTV = Utils.findRequiredViewAsType(source, R.id.typingTV, "field 'typingTV'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageET = null;
    target.sendBTN = null;
    target.defaultRV = null;
    target.typingCON = null;
    target.typingTV = null;

    super.unbind();
  }
}
