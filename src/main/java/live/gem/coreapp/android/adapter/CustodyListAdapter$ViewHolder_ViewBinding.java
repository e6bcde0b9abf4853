/*
 * Connects the custody list row holder to its bottle image and four text labels by id. unbind()
 * releases all five.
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

public class CustodyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind(), which also marks the binding as used
   * up.
   */
  private CustodyListAdapter.ViewHolder target;

  @UiThread
  public CustodyListAdapter$ViewHolder_ViewBinding(CustodyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bottleIV = Utils.findRequiredViewAsType(source, R.id.bottleIV, "field 'bottleIV'", ImageView.class);
    target.customerNameTXT = Utils.findRequiredViewAsType(source, R.id.customerNameTXT, "field 'customerNameTXT'", TextView.class);
    target.contactTXT = Utils.findRequiredViewAsType(source, R.id.contactTXT, "field 'contactTXT'", TextView.class);
    target.bottleNameTXT = Utils.findRequiredViewAsType(source, R.id.bottleNameTXT, "field 'bottleNameTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustodyListAdapter.ViewHolder target = this.target;
    // Unbinding the same holder twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottleIV = null;
    target.customerNameTXT = null;
    target.contactTXT = null;
    target.bottleNameTXT = null;
    target.statusTXT = null;
  }
}
