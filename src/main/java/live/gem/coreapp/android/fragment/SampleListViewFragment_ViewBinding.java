/*
 * Fills SampleListViewFragment's defaultLV with the ListView found by id in source, after the base
 * binding has done its own lookups. unbind clears that field and then defers to the base class.
 * Calling unbind twice throws IllegalStateException.
 */
package live.gem.coreapp.android.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SampleListViewFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private SampleListViewFragment target;

    @UiThread
    public SampleListViewFragment_ViewBinding(SampleListViewFragment target, View source)
    {
        super(target, source);
        this.target = target;

        target.defaultLV = Utils.findRequiredViewAsType(source, R.id.defaultLV, "field 'defaultLV'", ListView.class);
    }

    @Override
    public void unbind()
    {
        SampleListViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultLV = null;

        // The subclass nulls its own field first and then lets the base class finish.
        super.unbind();
    }
}
