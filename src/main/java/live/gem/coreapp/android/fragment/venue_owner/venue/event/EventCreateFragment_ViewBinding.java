/*
 * Connects EventCreateFragment's view fields to the inflated layout. The constructor looks up each
 * id in the source view and assigns it to the matching field on the target, after the base binding
 * has bound its own fields. unbind clears those fields and then the base bindings, and it can run
 * only once per instance.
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

public class EventCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment until unbind; null marks that the bindings are already cleared.
     */
    private EventCreateFragment target;

    @UiThread
    public EventCreateFragment_ViewBinding(EventCreateFragment target, View source) {
        super(target, source);

        this.target = target;

        // A view that must exist. The string names the field for the error raised when the id is
        // missing, and the AsType variants also cast the view to the class given.
        target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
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
        EventCreateFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so that the fragment keeps no references to the old view
        // tree.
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

        // The base class is unbound last, after this class's own fields.
        super.unbind();
    }
}
