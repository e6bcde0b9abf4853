/*
 * Connects the custody-claim row holder to its bottle image, five text labels and the expansion
 * panel by id. Each lookup checks the view's type. unbind() sets every one of these fields back to
 * null.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.expansionpanel.ExpansionLayout;

import live.gem.coreapp.R;

public class CustodyDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustodyDetailsAdapter.ViewHolder target;

  @UiThread
  public CustodyDetailsAdapter$ViewHolder_ViewBinding(CustodyDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist in the layout with the stated type, so a layout
    // missing one of these ids fails when the binding is made.
    target.bottleIV = Utils.findRequiredViewAsType(source, R.id.bottleIV, "field 'bottleIV'", ImageView.class);
    target.quantityTXT = Utils.findRequiredViewAsType(source, R.id.quantityTXT, "field 'quantityTXT'", TextView.class);
    target.datetimeTXT = Utils.findRequiredViewAsType(source, R.id.datetimeTXT, "field 'datetimeTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    target.staffTXT = Utils.findRequiredViewAsType(source, R.id.staffTXT, "field 'staffTXT'", TextView.class);
    target.remarksTXT = Utils.findRequiredViewAsType(source, R.id.remarksTXT, "field 'remarksTXT'", TextView.class);
    target.expansionLayoutCON = Utils.findRequiredViewAsType(source, R.id.expansionLayoutCON, "field 'expansionLayoutCON'", ExpansionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustodyDetailsAdapter.ViewHolder target = this.target;
    // A repeated unbind() throws instead of clearing the already-released fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottleIV = null;
    target.quantityTXT = null;
    target.datetimeTXT = null;
    target.statusTXT = null;
    target.staffTXT = null;
    target.remarksTXT = null;
    target.expansionLayoutCON = null;
  }
}
