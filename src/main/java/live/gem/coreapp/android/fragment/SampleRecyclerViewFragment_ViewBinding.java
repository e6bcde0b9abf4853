/*
 * Fills SampleRecyclerViewFragment's defaultRV with the RecyclerView found by id in source, once
 * the base binding has run. unbind nulls it and then calls the base unbind. A repeated unbind
 * throws IllegalStateException.
 */
package live.gem.coreapp.android.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SampleRecyclerViewFragment_ViewBinding extends BaseFragment_ViewBinding {
	private SampleRecyclerViewFragment target;

	@UiThread
	public SampleRecyclerViewFragment_ViewBinding(SampleRecyclerViewFragment target, View source) {
		super(target, source);
		this.target = target;

		target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		SampleRecyclerViewFragment target = this.target;
		// target being null means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.defaultRV = null;

		super.unbind();
	}
}
