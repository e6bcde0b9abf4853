/*
 * Shows the host venue's performance menu as a fixed five-entry list and hands each tap to the
 * host activity to open the matching report screen. onViewReady sets the title from the venue's
 * name, hides the toolbar icon and builds the RecyclerView. The adapter calls onItemClick, which
 * switches on the entry's id. Entry ids, not list positions, decide the target, so the display
 * order can differ from the id order.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.android.adapter.DefaultRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.SampleModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class PerformanceListFragment extends BaseFragment implements DefaultRecyclerViewAdapter.ClickListener{

    public static final String TAG = PerformanceListFragment.class.getName().toString();

    public static PerformanceListFragment newInstance() {
        return new PerformanceListFragment();
    }

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    private LinearLayoutManager linearLayoutManager;
    private DefaultRecyclerViewAdapter defaultRecyclerViewAdapter;

    /**
     * Cast from the context in onViewReady, so the fragment must be hosted by a
     * VenuePerformanceActivity.
     */
    private VenuePerformanceActivity venuePerformanceActivity;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview;
    }

    @Override
    public void onViewReady() {
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        // The title is the venue name passed through StringFormatter.upperCase, followed by " |
        // PERFORMANCE".
        venuePerformanceActivity.setTitle(StringFormatter.upperCase(venuePerformanceActivity.getVenueData().venue_name) + " | PERFORMANCE");
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar while hiding the
        // refresh control that the event sales screen shows.
        venuePerformanceActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        setUpListView();
    }

    private void setUpListView(){
        // The click listener and the data are given to the adapter before it is attached to the
        // RecyclerView.
        defaultRecyclerViewAdapter = new DefaultRecyclerViewAdapter(getContext());
        defaultRecyclerViewAdapter.setClickListener(this);
        defaultRecyclerViewAdapter.setNewData(getDefaultData());
        linearLayoutManager = new LinearLayoutManager(getContext());
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(defaultRecyclerViewAdapter);
    }

    /**
     * In display order the ids are 1, 2, 5, 3, 4, so "RESERVATION SALES" sits third on screen
     * while carrying id 5; onItemClick relies on these ids.
     */
    private List<SampleModel> getDefaultData(){
        List<SampleModel> sampleModels = new ArrayList<SampleModel>();

        SampleModel sampleModel = new SampleModel();
        sampleModel.id = 1;
        sampleModel.name = "TABLE RESERVATION CHECK-INS";
        sampleModels.add(sampleModel);

        sampleModel = new SampleModel();
        sampleModel.id = 2;
        sampleModel.name = "TABLE SALES";
        sampleModels.add(sampleModel);

        sampleModel = new SampleModel();
        sampleModel.id = 5;
        sampleModel.name = "RESERVATION SALES";
        sampleModels.add(sampleModel);

        sampleModel = new SampleModel();
        sampleModel.id = 3;
        sampleModel.name = "EVENT TICKETS CHECK-INS";
        sampleModels.add(sampleModel);

        sampleModel = new SampleModel();
        sampleModel.id = 4;
        sampleModel.name = "EVENT TICKETS SALES";
        sampleModels.add(sampleModel);

        return sampleModels;
    }


    @Override
    public void onItemClick(SampleModel sampleModel) {
        // Ids not listed here are ignored.
        switch (sampleModel.id){
            case 1:
                venuePerformanceActivity.openPerformanceVenueReservationFragment();
                break;
            case 2:
                venuePerformanceActivity.openPerformanceVenueSalesFragment();
                break;

            case 3:
                venuePerformanceActivity.openPerformanceEventReservationFragment();
                break;
            case 4:
                venuePerformanceActivity.openPerformanceEventSalesFragment();
                break;

            case 5:
                venuePerformanceActivity.openPerformanceReservationsMainFragment();
                break;
        }
    }
}
