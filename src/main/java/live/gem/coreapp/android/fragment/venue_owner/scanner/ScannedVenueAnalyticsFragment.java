/*
 * Shows a scanned guest's statistics page in a WebView, with four range tabs: today, week, month
 * and all time. onViewReady attaches this fragment as the click listener for each tab, enables
 * JavaScript and loads the today range. Each tab loads the URL from statisticsUrl and marks only
 * its own tab as selected. The customer id comes from the guest_list JSON in the activity's
 * fragment bundle, which is parsed again on every load. While started, the fragment also receives
 * login responses over EventBus and only logs their message.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScannedVenueAnalyticsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ScannedVenueAnalyticsFragment.class.getName().toString();

    @BindView(R.id.analyticsWV) WebView analyticsWV;
    @BindView(R.id.todayBTN) TextView todayBTN;
    @BindView(R.id.weekBTN) TextView weekBTN;
    @BindView(R.id.monthBTN) TextView monthBTN;
    @BindView(R.id.allTimeBTN) TextView allTimeBTN;

    private VenueScannerActivity venueScannerActivity;

    public static ScannedVenueAnalyticsFragment newInstance() {
        return new ScannedVenueAnalyticsFragment();
    }

    @Override
    public void onViewReady() {
        // The cast needs the host to be a VenueScannerActivity, because getFragmentBundle is later
        // read from it.
        venueScannerActivity = (VenueScannerActivity) getContext();

        venueScannerActivity.setTitle("STATISTICS");

        todayBTN.setOnClickListener(this);
        weekBTN.setOnClickListener(this);
        monthBTN.setOnClickListener(this);
        allTimeBTN.setOnClickListener(this);

        setupWebView();

    }

    private void setupWebView() {

        WebSettings settings = analyticsWV.getSettings();
        // JavaScript is switched on before todayReport makes the first loadUrl call, so scripts on
        // that first page already run.
        settings.setJavaScriptEnabled(true);

        todayReport();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Auth.LoginResponse responseData) {
        SingleTransformer response = responseData.getData(BaseTransformer.class);
        Log.e("Message", response.msg);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the four tabs fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.todayBTN:
                todayReport();
                break;
            case R.id.weekBTN:
                weekReport();
                break;
            case R.id.monthBTN:
                monthReport();
                break;
            case R.id.allTimeBTN:
                allReport();
                break;
        }
    }

    private void todayReport() {
        analyticsWV.loadUrl(statisticsUrl("today"));

        setSelected(R.id.todayBTN);
    }

    private void weekReport() {
        analyticsWV.loadUrl(statisticsUrl("week"));

        setSelected(R.id.weekBTN);
    }

    private void monthReport() {
        analyticsWV.loadUrl(statisticsUrl("month"));

        setSelected(R.id.monthBTN);
    }

    private void allReport() {

        analyticsWV.loadUrl(statisticsUrl("all"));

        setSelected(R.id.allTimeBTN);
    }

    /**
     * The statistics page of the scanned guest's customer record over a range, on the server that
     * the app.server.url setting names.
     */
    private String statisticsUrl(String range) {
        GuestListModel guest = new GuestListModel().convertFromJson(venueScannerActivity.getFragmentBundle().getString("guest_list"));
        // If the JSON gives no guest, no customer or no customer data, the URL carries
        // customer_id=0 instead of failing.
        int customerId = guest != null && guest.customer != null && guest.customer.data != null ? guest.customer.data.id : 0;
        // For example, range "week" and customer id 42 give the statistics base URL followed by
        // "?range=week&customer_id=42". The range is added without encoding, and only the four
        // fixed words are ever passed.
        return APIRequest.getServerUrl(Url.getStatisticsCustomer()) + "?range=" + range + "&customer_id=" + customerId;
    }

    private void setSelected(int id) {
        // Every tab is compared against the id, so exactly one tab ends up selected when the id
        // matches a tab, and none when it matches no tab.
        for (View btn : new View[] {todayBTN, weekBTN, monthBTN, allTimeBTN}) {
            btn.setSelected(btn.getId() == id);
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_scanned_analytics;
    }
}
