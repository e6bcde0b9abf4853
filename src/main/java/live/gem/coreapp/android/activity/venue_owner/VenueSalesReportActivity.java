package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.sales.SalesReportDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.sales.SalesReportMainFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class VenueSalesReportActivity extends RouteActivity
{
    @State
    String venueData;

    @Override
    public void onViewReady()
    {
        registerBackPress(true);
        // This activity reads the key "venue_model", while the menu and performance activities
        // read "venue".
        venueData = getFragmentBundle().getString("venue_model");
    }

    /**
     * An empty venueData gives an empty VenueModel instead of null, and each call parses anew.
     */
    public VenueModel getVenueData()
    {
        if (StringFormatter.isEmpty(venueData))
            return new VenueModel();
        else
            return new VenueModel().convertFromJson(venueData);
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.activity_default;
    }

    @Override
    public void initialFragment(String string_one, String string_two)
    {
        // Only "list" and "details" open a fragment; any other value opens nothing.
        switch (string_two)
        {
            case "list":
                switchFragment(SalesReportMainFragment.newInstance());
                break;
            case "details":
                openSalesReportDetailsFragment();
                break;
        }
    }

    private void openSalesReportDetailsFragment()
    {
        // If parsing yields null, the details screen is opened by "receipt_id" instead. A missing
        // id reads as 0.
        SalesReportModel salesReportModel = new SalesReportModel().convertFromJson(getFragmentBundle().getString("sales_report_model"));

        if (salesReportModel != null)
            switchFragment(SalesReportDetailsFragment.newInstance(salesReportModel));
        else
            switchFragment(SalesReportDetailsFragment.newInstance(getFragmentBundle().getInt("receipt_id")));
    }
}
