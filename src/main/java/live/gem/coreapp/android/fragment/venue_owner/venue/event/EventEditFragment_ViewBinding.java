/*
 * Butter Knife view binding for EventEditFragment. The constructor first lets the base class bind,
 * then looks up each required view by id and stores it in the fragment's matching @BindView field.
 * unbind clears those fields and the stored target, then lets the base class unbind, so the
 * fragment must not use its views after unbinding.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class EventEditFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; clearing it is what makes a second unbind
   * detectable.
   */
  private EventEditFragment target;

  @UiThread
  public EventEditFragment_ViewBinding(EventEditFragment target, View source) {
    // Base-class bindings are made before this class assigns its own fields.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredView throws if the id is absent from the layout. The quoted text
    // names the field in that error, so every view listed here must exist in the inflated layout.
    target.deleteBTN = Utils.findRequiredView(source, R.id.deleteBTN, "field 'deleteBTN'");
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
    // The AsType variant also casts the found view to the given class, so a layout view of another
    // type fails here rather than later in the fragment.
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.shortDescriptionET = Utils.findRequiredViewAsType(source, R.id.shortDescriptionET, "field 'shortDescriptionET'", EditText.class);
    target.longDescriptionET = Utils.findRequiredViewAsType(source, R.id.longDescriptionET, "field 'longDescriptionET'", EditText.class);
    target.ticketPriceET = Utils.findRequiredViewAsType(source, R.id.ticketPriceET, "field 'ticketPriceET'", EditText.class);
    target.ticketQuantityET = Utils.findRequiredViewAsType(source, R.id.ticketQuantityET, "field 'ticketQuantityET'", EditText.class);
    target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
    target.startDateTXT = Utils.findRequiredViewAsType(source, R.id.startDateTXT, "field 'startDateTXT'", TextView.class);
    target.startTimeTXT = Utils.findRequiredViewAsType(source, R.id.startTimeTXT, "field 'startTimeTXT'", TextView.class);
    target.endDateTXT = Utils.findRequiredViewAsType(source, R.id.endDateTXT, "field 'endDateTXT'", TextView.class);
    target.endTimeTXT = Utils.findRequiredViewAsType(source, R.id.endTimeTXT, "field 'endTimeTXT'", TextView.class);
    target.cutOffDateTXT = Utils.findRequiredViewAsType(source, R.id.cutOffDateTXT, "field 'cutOffDateTXT'", TextView.class);
    target.cutOffTimeTXT = Utils.findRequiredViewAsType(source, R.id.cutOffTimeTXT, "field 'cutOffTimeTXT'", TextView.class);
    target.startDateError = Utils.findRequiredViewAsType(source, R.id.startDateError, "field 'startDateError'", TextView.class);
    target.endDateError = Utils.findRequiredViewAsType(source, R.id.endDateError, "field 'endDateError'", TextView.class);
    target.changeLogoBTN = Utils.findRequiredView(source, R.id.changeLogoBTN, "field 'changeLogoBTN'");
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    target.changeBannerBTN = Utils.findRequiredView(source, R.id.changeBannerBTN, "field 'changeBannerBTN'");
    target.bannerIV = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'bannerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventEditFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the fragment holds no reference to the destroyed view tree.
    target.deleteBTN = null;
    target.saveBTN = null;
    target.nameET = null;
    target.shortDescriptionET = null;
    target.longDescriptionET = null;
    target.ticketPriceET = null;
    target.ticketQuantityET = null;
    target.typeTXT = null;
    target.startDateTXT = null;
    target.startTimeTXT = null;
    target.endDateTXT = null;
    target.endTimeTXT = null;
    target.cutOffDateTXT = null;
    target.cutOffTimeTXT = null;
    target.startDateError = null;
    target.endDateError = null;
    target.changeLogoBTN = null;
    target.logoIV = null;
    target.changeBannerBTN = null;
    target.bannerIV = null;

    // The base class unbinds last, the reverse of the order used when binding.
    super.unbind();
  }
}
