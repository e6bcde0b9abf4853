/*
 * Links VenueCreateFragment's seven view fields to the views in its inflated layout by id, and
 * clears them on unbind so the fragment holds no views after that.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueCreateFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Holds the fragment being bound. It is null after unbind, and that is how a repeated unbind
     * is detected.
     */
    private VenueCreateFragment target;

    @UiThread
    public VenueCreateFragment_ViewBinding(VenueCreateFragment target, View source) {
        super(target, source);

        this.target = target;

        // submitBTN and uploadBTN are plain Views, so they use findRequiredView without a type
        // cast. The other fields use findRequiredViewAsType, which throws when the view is missing
        // or has another type.
        this.target.submitBTN = Utils.findRequiredView(source, R.id.submitBTN, "field 'submitBTN'");
        this.target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
        this.target.addressTXT = Utils.findRequiredViewAsType(source, R.id.addressTXT, "field 'addressTXT'", TextView.class);
        this.target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
        this.target.errorLBL = Utils.findRequiredViewAsType(source, R.id.errorLBL, "field 'errorLBL'", TextView.class);
        this.target.fileNameTXT = Utils.findRequiredViewAsType(source, R.id.fileNameTXT, "field 'fileNameTXT'", TextView.class);
        this.target.uploadBTN = Utils.findRequiredView(source, R.id.uploadBTN, "field 'uploadBTN'");
    }

    @Override
    public void unbind() {
        // Copies the reference before nulling the member so the fragment's fields can still be
        // cleared. Calling this a second time throws IllegalStateException.
        VenueCreateFragment target = this.target;

        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.submitBTN = null;
        target.nameET = null;
        target.addressTXT = null;
        target.typeTXT = null;
        target.errorLBL = null;
        target.fileNameTXT = null;
        target.uploadBTN = null;

        // The base class unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
