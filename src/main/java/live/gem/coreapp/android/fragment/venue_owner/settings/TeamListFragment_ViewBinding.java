/*
 * Links TeamListFragment's six view fields to the views in its inflated layout by id, and clears
 * them again on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class TeamListFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Holds the fragment whose fields are bound. It is null after unbind, and that is how a second
     * unbind is detected.
     */
    private TeamListFragment target;

    @UiThread
    public TeamListFragment_ViewBinding(TeamListFragment target, View source) {
        super(target, source);

        this.target= target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The text names the field in the error message.
        this.target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
        this.target.exportTXT = Utils.findRequiredViewAsType(source, R.id.exportTXT, "field 'exportTXT'", TextView.class);
        this.target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
        // staffBTN is declared as a plain View, so it is looked up without a type cast.
        this.target.staffBTN = Utils.findRequiredView(source, R.id.staffBTN, "field 'staffBTN'");
        this.target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
        this.target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference so the fields can still be cleared after the member is nulled. A
        // second call throws IllegalStateException.
        TeamListFragment target = this.target;

        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.defaultRV = null;
        target.exportTXT = null;
        target.venueTXT = null;
        target.staffBTN = null;
        target.searchET = null;
        target.pageSRL = null;

        // The base class unbinds only after this class has cleared its own fields.
        super.unbind();
    }
}
