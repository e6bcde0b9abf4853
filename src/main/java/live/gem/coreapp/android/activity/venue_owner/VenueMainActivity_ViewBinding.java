package live.gem.coreapp.android.activity.venue_owner;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseActivity_ViewBinding;
import live.gem.coreapp.vendor.android.widget.HorizontalListView;

/**
 * Binds menuHLV from the activity's layout and clears it again on unbind.
 */
public class VenueMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VenueMainActivity target;

  @UiThread
  public VenueMainActivity_ViewBinding(VenueMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueMainActivity_ViewBinding(VenueMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.menuHLV is missing or is not a HorizontalListView, so the layout must keep
    // that id and type.
    target.menuHLV = Utils.findRequiredViewAsType(source, R.id.menuHLV, "field 'menuHLV'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    VenueMainActivity target = this.target;
    // A second unbind throws. target is nulled first so this binding stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuHLV = null;

    super.unbind();
  }
}
