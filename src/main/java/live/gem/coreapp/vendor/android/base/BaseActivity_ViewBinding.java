/*
 * Looks up four optional views in an activity's layout and stores them in the activity's fields,
 * then sets them back to null on unbind. The lookups are optional, so a layout without one of
 * these ids leaves that field null instead of failing.
 */
package live.gem.coreapp.vendor.android.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BaseActivity_ViewBinding implements Unbinder {
	private BaseActivity target;

	@UiThread
	public BaseActivity_ViewBinding(BaseActivity target) {
		// With no explicit root, the search starts at the window's decor view, which covers the
		// whole activity.
		this(target, target.getWindow()
						   .getDecorView());
	}

	@UiThread
	public BaseActivity_ViewBinding(BaseActivity target, View source) {
		this.target = target;

		target.activityBackBTN = Utils.findOptionalViewAsType(source, R.id.activityBackBTN, "field 'activityBackBTN'", ImageView.class);
		target.activityIconBTN = Utils.findOptionalViewAsType(source, R.id.activityIconBTN, "field 'activityIconBTN'", ImageView.class);
		target.activityTitleTXT = Utils.findOptionalViewAsType(source, R.id.activityTitleTXT, "field 'activityTitleTXT'", TextView.class);
		target.activityLayoutCON = Utils.findOptionalViewAsType(source, R.id.activityLayoutCON, "field 'activityLayoutCON'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseActivity target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.activityBackBTN = null;
		target.activityIconBTN = null;
		target.activityTitleTXT = null;
		target.activityLayoutCON = null;
	}
}
