/*
 * Shows a floor plan in a web view and feeds it data across a JavaScript bridge. onViewReady
 * configures the page and loads it, and the page-finished callback requests the venue's floor
 * plans. The response arrives through EventBus in onResponse, which picks a floor and tells the
 * page to draw its image. The page then pulls table data through tableData, which reads the
 * floorPlanModel that onResponse chose. EventBus registration lasts from onStart to onStop, so a
 * response that arrives while the fragment is stopped is not delivered here.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueEventActivity;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueFloorFragment;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Read-only view of the venue's floor plan for events: the active floor (the one attached to an
 * event), else the first, drawn by the bundled dashboard page. The floors are requested once the
 * page has loaded.
 */
public class EventFloorPlanFragment extends BaseFragment {
    public static final String TAG = EventFloorPlanFragment.class.getName().toString();

    @BindView(R.id.floorWV)
    WebView floorWV;

    private final String index = "file:///android_asset/resources/dashboard_floor_venue.html";

    private VenueEventActivity venueEventActivity;

    private FloorPlanModel floorPlanModel;

    public static EventFloorPlanFragment newInstance() {
        return new EventFloorPlanFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_event_floor_plan;
    }

    @Override
    public void onViewReady() {
        // The host must be a VenueEventActivity, or this cast throws ClassCastException; its venue
        // data supplies both the title and the venue id for the request.
        venueEventActivity = (VenueEventActivity) getContext();
        venueEventActivity.setTitle(StringFormatter.upperCase(venueEventActivity.getVenueData().venue_name) + " | FLOOR PLAN");

        // Remote web view debugging is enabled only for non-production builds on API 19 or above,
        // where this call exists.
        if (Build.VERSION.SDK_INT >= 19 && !App.production) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        floorWV.getSettings().setJavaScriptEnabled(true);
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);
        // The page reaches the bridge under the name JSInterface, and only methods annotated with
        // @JavascriptInterface can be called from it.
        floorWV.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
        floorWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The floors are requested only after the page has loaded, so the page is ready
                // for init when the response comes back; a reload fires this callback again and
                // repeats the request.
                FloorPlan.getDefault().all(getContext(), "venue_id", venueEventActivity.getVenueData().id);
            }
        });
        floorWV.loadUrl(index);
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
    public void onResponse(FloorPlan.FloorPlanAllResponse response) {
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);
        List<FloorPlanModel> floors = collectionTransformer.data;

        // A failed status, a null list and an empty list all show the placeholder and leave
        // floorPlanModel unchanged.
        if (!collectionTransformer.status || floors == null || floors.isEmpty()) {
            showPlaceholder(true);
            return;
        }

        showPlaceholder(false);
        // The first floor is the fallback, and the loop replaces it with the first floor marked
        // active; floors [A, B active, C active] give B, and with none active the result is A.
        floorPlanModel = floors.get(0);
        for (FloorPlanModel floor : floors) {
            if (floor.is_active) {
                floorPlanModel = floor;
                break;
            }
        }
        // The scanner floor fragment's JavaScript helper calls the page's init with the chosen
        // floor's image.
        ScannedVenueFloorFragment.JavaScriptFunction.getDefault(floorWV).init(floorPlanModel.getImage());
    }

    /**
     * Methods the page calls under "JSInterface". The plan is read-only, so taps and edits are
     * ignored.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public String tableData() {
            // The page calls this on a web view thread, not the UI thread; it serializes the
            // furniture data of the floor that onResponse picked into JSON.
            return new Gson().toJson(floorPlanModel.getFurnitureData());
        }

        @JavascriptInterface
        public void openDialog(int id) {
        }

        @JavascriptInterface
        public void getTableData(String data) {
        }

        @JavascriptInterface
        public void showNotBookable() {
        }

        @JavascriptInterface
        public void showLoading(boolean value) {
        }
    }
}
