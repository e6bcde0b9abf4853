/*
 * Builds five SampleModel rows in memory and shows them in the layout's RecyclerView through
 * DefaultRecyclerViewAdapter, laid out vertically. Nothing is fetched or kept between views; each
 * onViewReady creates a new adapter and fills it with the same rows.
 */
package live.gem.coreapp.android.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.DefaultRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.SampleModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;

/**
 * Template screen: a RecyclerView filled through DefaultRecyclerViewAdapter with a few sample rows.
 */
public class SampleRecyclerViewFragment extends BaseFragment {
	public static final String TAG = SampleRecyclerViewFragment.class.getName().toString();

	@BindView(R.id.defaultRV)
	RecyclerView defaultRV;

	public static SampleRecyclerViewFragment newInstance() {
		return new SampleRecyclerViewFragment();
	}

	@Override
	public int onLayoutSet() {
		return R.layout.fragment_recylerview;
	}

	@Override
	public void onViewReady() {
		DefaultRecyclerViewAdapter defaultRecyclerViewAdapter = new DefaultRecyclerViewAdapter(getContext());
		// A RecyclerView without a layout manager shows no rows, so this is set before the
		// adapter.
		defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));
		defaultRV.setAdapter(defaultRecyclerViewAdapter);
		// Data goes in after the adapter is attached, so the adapter must refresh rows already
		// shown.
		defaultRecyclerViewAdapter.setNewData(getSampleData());
	}

	private List<SampleModel> getSampleData() {
		List<SampleModel> sampleModels = new ArrayList<>();
		// Loops from 1 to 5 inclusive: ids 1 to 5, names "SAMPLE 1" to "SAMPLE 5".
		for (int i = 1; i <= 5; i++) {
			SampleModel sampleModel = new SampleModel();
			sampleModel.id = i;
			sampleModel.name = "SAMPLE " + i;
			sampleModels.add(sampleModel);
		}
		return sampleModels;
	}
}
