/*
 * Builds five SampleModel rows in memory and shows them in the layout's ListView through
 * DefaultListViewAdapter. No request, event or saved state is involved; each time the view is
 * ready, a new adapter gets a fresh copy of the same rows.
 */
package live.gem.coreapp.android.fragment;

import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.DefaultListViewAdapter;
import live.gem.coreapp.data.model.api.SampleModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;

/**
 * Template screen: a ListView filled through DefaultListViewAdapter with a few sample rows.
 */
public class SampleListViewFragment extends BaseFragment
{
    public static final String TAG = SampleListViewFragment.class.getName().toString();

    @BindView(R.id.defaultLV)
    ListView defaultLV;

    public static SampleListViewFragment newInstance()
    {
        return new SampleListViewFragment();
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.fragment_listview;
    }

    @Override
    public void onViewReady()
    {
        DefaultListViewAdapter defaultListViewAdapter = new DefaultListViewAdapter(getContext());
        // The adapter is attached first and filled afterwards, so setNewData must refresh a list
        // already on screen.
        defaultLV.setAdapter(defaultListViewAdapter);
        defaultListViewAdapter.setNewData(getSampleData());
    }

    private List<SampleModel> getSampleData()
    {
        List<SampleModel> sampleModels = new ArrayList<>();
        // Counts from 1 to 5 inclusive, giving ids 1 to 5 named "SAMPLE 1" to "SAMPLE 5".
        for (int i = 1; i <= 5; i++)
        {
            SampleModel sampleModel = new SampleModel();
            sampleModel.id = i;
            sampleModel.name = "SAMPLE " + i;
            sampleModels.add(sampleModel);
        }
        return sampleModels;
    }
}
