/*
 * Wires ReviewCreateFragment's four view fields to views in the inflated layout by resource id,
 * and clears them again on unbind. The constructor runs after the superclass binding. unbind nulls
 * this class's fields first and then lets the superclass clear its own.
 */
package live.gem.coreapp.android.fragment.venue_owner.review;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReviewCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReviewCreateFragment target;

  @UiThread
  public ReviewCreateFragment_ViewBinding(ReviewCreateFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws when the id is missing from the layout or the view has a different
    // type, so a layout change fails at bind time instead of later.
    target.titleET = Utils.findRequiredViewAsType(source, R.id.titleET, "field 'titleET'", EditText.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.descriptionET = Utils.findRequiredViewAsType(source, R.id.descriptionET, "field 'descriptionET'", EditText.class);
    target.ratingCON = Utils.findRequiredView(source, R.id.ratingCON, "field 'ratingCON'");
  }

  @Override
  public void unbind() {
    ReviewCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.titleET = null;
    target.nameTXT = null;
    target.descriptionET = null;
    target.ratingCON = null;

    super.unbind();
  }
}
