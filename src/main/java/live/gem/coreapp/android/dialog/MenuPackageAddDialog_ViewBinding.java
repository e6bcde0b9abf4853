/*
 * Connects the dialog's view fields to the views with matching ids in the inflated layout, and
 * clears them again. The constructor fills every field through Butter Knife's required lookups,
 * and unbind sets the same fields back to null; unbind may be called once per binding.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class MenuPackageAddDialog_ViewBinding implements Unbinder
{
    /**
     * The dialog whose fields are bound. It is null after unbind, which is how a second unbind is
     * detected.
     */
    private MenuPackageAddDialog target;

    /**
     * Each lookup requires its id to exist in source, and the AsType variants also require the
     * view to be of the given class. A layout missing one of these views therefore fails here, not
     * at first use. closeBTN and okBTN only need to be some View.
     */
    @UiThread
    public MenuPackageAddDialog_ViewBinding(MenuPackageAddDialog target, View source)
    {
        this.target = target;

        target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
        target.priceET = Utils.findRequiredViewAsType(source, R.id.priceET, "field 'priceET'", EditText.class);
        target.typeET = Utils.findRequiredViewAsType(source, R.id.typeET, "field 'typeET'", EditText.class);
        target.bannerIV = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'bannerIV'", ImageView.class);
        target.bannerPlaceholderIV = Utils.findRequiredViewAsType(source, R.id.bannerPlaceholderIV, "field 'bannerPlaceholderIV'", ImageView.class);
        target.paxET = Utils.findRequiredViewAsType(source, R.id.paxET, "field 'paxET'", EditText.class);
        target.inclusionsET = Utils.findRequiredViewAsType(source, R.id.inclusionsET, "field 'inclusionsET'", EditText.class);
        target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
        target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
        target.removeBTN = Utils.findRequiredViewAsType(source, R.id.removeBTN, "field 'removeBTN'", TextView.class);
        target.sunTXT = Utils.findRequiredViewAsType(source, R.id.sunTXT, "field 'sunTXT'", TextView.class);
        target.monTXT = Utils.findRequiredViewAsType(source, R.id.monTXT, "field 'monTXT'", TextView.class);
        target.tueTXT = Utils.findRequiredViewAsType(source, R.id.tueTXT, "field 'tueTXT'", TextView.class);
        target.wedTXT = Utils.findRequiredViewAsType(source, R.id.wedTXT, "field 'wedTXT'", TextView.class);
        target.thuTXT = Utils.findRequiredViewAsType(source, R.id.thuTXT, "field 'thuTXT'", TextView.class);
        target.friTXT = Utils.findRequiredViewAsType(source, R.id.friTXT, "field 'friTXT'", TextView.class);
        target.satTXT = Utils.findRequiredViewAsType(source, R.id.satTXT, "field 'satTXT'", TextView.class);
        target.menuInclusionET = Utils.findRequiredViewAsType(source, R.id.menuInclusionET, "field 'menuInclusionET'", TextView.class);
        target.menuInclusionTXT = Utils.findRequiredViewAsType(source, R.id.menuInclusionTXT, "field 'menuInclusionTXT'", TextView.class);
        target.menuInclusionTotalTXT = Utils.findRequiredViewAsType(source, R.id.menuInclusionTotalTXT, "field 'menuInclusionTotalTXT'", TextView.class);
    }

    /**
     * Clears the stored target before its fields, so a repeat call throws IllegalStateException
     * instead of clearing twice. Afterwards every bound field is null, so the dialog must not
     * touch these views until it is bound again.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        MenuPackageAddDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the references keeps the dialog from holding on to the view hierarchy it was
        // bound to.
        target.nameET = null;
        target.priceET = null;
        target.typeET = null;
        target.bannerIV = null;
        target.bannerPlaceholderIV = null;
        target.paxET = null;
        target.inclusionsET = null;
        target.closeBTN = null;
        target.okBTN = null;
        target.removeBTN = null;
        target.sunTXT = null;
        target.monTXT = null;
        target.tueTXT = null;
        target.wedTXT = null;
        target.thuTXT = null;
        target.friTXT = null;
        target.satTXT = null;
        target.menuInclusionET = null;
        target.menuInclusionTXT = null;
        target.menuInclusionTotalTXT = null;
    }
}
