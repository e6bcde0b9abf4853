/*
 * A Butter Knife view binding for VenueDetailsFragment. The constructor looks up each bound view
 * in source by its id and assigns it to the matching field of the fragment, and unbind sets those
 * fields back to null. Every lookup is required, so a layout with a missing id, or with a view of
 * the wrong type, makes Butter Knife throw IllegalStateException while binding. The base binding
 * runs first on construction and last on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;

public class VenueDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private VenueDetailsFragment target;

  @UiThread
  public VenueDetailsFragment_ViewBinding(VenueDetailsFragment target, View source) {
    // Binds the base class fields before this class's own fields.
    super(target, source);

    this.target = target;

    // The quoted field description appears in the exception message when the id is missing or the
    // view has another type.
    target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
    target.venueET = Utils.findRequiredViewAsType(source, R.id.venueET, "field 'venueET'", EditText.class);
    target.locationET = Utils.findRequiredViewAsType(source, R.id.locationET, "field 'locationET'", EditText.class);
    target.streetET = Utils.findRequiredViewAsType(source, R.id.streetET, "field 'streetET'", EditText.class);
    target.cityET = Utils.findRequiredViewAsType(source, R.id.cityET, "field 'cityET'", EditText.class);
    target.stateET = Utils.findRequiredViewAsType(source, R.id.stateET, "field 'stateET'", EditText.class);
    target.countryET = Utils.findRequiredViewAsType(source, R.id.countryET, "field 'countryET'", EditText.class);
    target.zipET = Utils.findRequiredViewAsType(source, R.id.zipET, "field 'zipET'", EditText.class);
    target.timeZoneET = Utils.findRequiredViewAsType(source, R.id.timeZoneET, "field 'timeZoneET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    target.contactET = Utils.findRequiredViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.facebookET = Utils.findRequiredViewAsType(source, R.id.facebookET, "field 'facebookET'", EditText.class);
    target.twitterET = Utils.findRequiredViewAsType(source, R.id.twitterET, "field 'twitterET'", EditText.class);
    target.instagramET = Utils.findRequiredViewAsType(source, R.id.instagramET, "field 'instagramET'", EditText.class);
    target.shortDescriptionET = Utils.findRequiredViewAsType(source, R.id.shortDescriptionET, "field 'shortDescriptionET'", EditText.class);
    target.longDescriptionET = Utils.findRequiredViewAsType(source, R.id.longDescriptionET, "field 'longDescriptionET'", EditText.class);
    target.dressCodeET = Utils.findRequiredViewAsType(source, R.id.dressCodeET, "field 'dressCodeET'", EditText.class);
    target.musicET = Utils.findRequiredViewAsType(source, R.id.musicET, "field 'musicET'", EditText.class);
    target.crowdET = Utils.findRequiredViewAsType(source, R.id.crowdET, "field 'crowdET'", EditText.class);
    target.dressCodeNotAllowedET = Utils.findRequiredViewAsType(source, R.id.dressCodeNotAllowedET, "field 'dressCodeNotAllowedET'", EditText.class);
    target.minimumAgeET = Utils.findRequiredViewAsType(source, R.id.minimumAgeET, "field 'minimumAgeET'", EditText.class);
    target.cutOffET = Utils.findRequiredViewAsType(source, R.id.cutOffET, "field 'cutOffET'", EditText.class);
    target.liveStreamSW = Utils.findRequiredViewAsType(source, R.id.liveStreamSW, "field 'liveStreamSW'", Switch.class);
    target.businessHourEHL = Utils.findRequiredViewAsType(source, R.id.businessHourEHL, "field 'businessHourEHL'", ExpandableHeightListView.class);
    // Looked up without a cast because this field, like saveBTN, is typed as plain View.
    target.changeBannerBTN = Utils.findRequiredView(source, R.id.changeBannerBTN, "field 'changeBannerBTN'");
    target.bannerIV = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'bannerIV'", ImageView.class);
    target.slotIntervalHourET = Utils.findRequiredViewAsType(source, R.id.slotIntervalHourET, "field 'slotIntervalHourET'", EditText.class);
    target.slotIntervalMinuteET = Utils.findRequiredViewAsType(source, R.id.slotIntervalMinuteET, "field 'slotIntervalMinuteET'", EditText.class);
    target.seatingCapacityET = Utils.findRequiredViewAsType(source, R.id.seatingCapacityET, "field 'seatingCapacityET'", EditText.class);
    target.holdingTimeHourET = Utils.findRequiredViewAsType(source, R.id.holdingTimeHourET, "field 'holdingTimeHourET'", EditText.class);
    target.holdingTimeMinuteET = Utils.findRequiredViewAsType(source, R.id.holdingTimeMinuteET, "field 'holdingTimeMinuteET'", EditText.class);
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
  }

  /**
   * Clears every view field, so the fragment no longer holds its views, then lets the base binding
   * clear its own fields.
   */
  @Override
  public void unbind() {
    VenueDetailsFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTXT = null;
    target.venueET = null;
    target.locationET = null;
    target.streetET = null;
    target.cityET = null;
    target.stateET = null;
    target.countryET = null;
    target.zipET = null;
    target.timeZoneET = null;
    target.emailET = null;
    target.contactET = null;
    target.facebookET = null;
    target.twitterET = null;
    target.instagramET = null;
    target.shortDescriptionET = null;
    target.longDescriptionET = null;
    target.dressCodeET = null;
    target.musicET = null;
    target.crowdET = null;
    target.dressCodeNotAllowedET = null;
    target.minimumAgeET = null;
    target.cutOffET = null;
    target.liveStreamSW = null;
    target.businessHourEHL = null;
    target.changeBannerBTN = null;
    target.bannerIV = null;
    target.slotIntervalHourET = null;
    target.slotIntervalMinuteET = null;
    target.seatingCapacityET = null;
    target.holdingTimeHourET = null;
    target.holdingTimeMinuteET = null;
    target.saveBTN = null;

    // The base fields are cleared after this class's fields, the reverse of the order used when
    // binding.
    super.unbind();
  }
}
