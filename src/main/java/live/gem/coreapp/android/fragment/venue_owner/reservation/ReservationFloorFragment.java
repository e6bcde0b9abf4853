/*
 * Shows a venue's floor plans in a WebView page and lets the owner pick a table, which is handed
 * back to the hosting VenueTableReservationActivity as its result. Once the asset page finishes
 * loading, the fragment requests floor plans for its id, key and a date. The EventBus response
 * fills the list and opens the first floor, pushing its image into the page through
 * JavaScriptFunction. The selected floor lives in floorBTN's tag, where the bridge and the lookup
 * helpers read it. Page callbacks arrive on the JavaScriptInterface bridge and move to the UI
 * thread before touching dialogs or finishing the activity.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import icepick.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.LoadingDialog;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationFloorFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ReservationFloorFragment.class.getName().toString();

    @BindView(R.id.floorWV)
    WebView floorWV;
    @BindView(R.id.floorBTN)
    TextView floorBTN;
    @BindView(R.id.hintTXT)
    View hintTXT;
    @BindView(R.id.footerCON)
    View footerCON;
    @BindView(R.id.saveBTN)
    View saveBTN;

    /**
     * Kept across recreation through Icepick. Both values are sent with the floor-plan request in
     * getFloors.
     */
    @State
    int id;
    @State
    String key;

    /**
     * Asset page loaded into floorWV. It must define init, getData and clearData for
     * JavaScriptFunction's calls to have any effect.
     */
    private final String               index = "file:///android_asset/resources/book_floor_venue.html";
    private VenueTableReservationActivity venueTableReservationActivity;
    private LoadingDialog                 loadingDialog;
    private List<FloorPlanModel> floorPlanData;
    private JavaScriptInterface  javaScriptInterface;

    /**
     * Sets the two state fields directly on the new fragment instead of passing them in an
     * arguments Bundle.
     */
    public static ReservationFloorFragment newInstance(int localID, String serverID) {
        ReservationFloorFragment fragment = new ReservationFloorFragment();
        fragment.id  = localID;
        fragment.key = serverID;
        return fragment;
    }

    public ReservationFloorFragment() {
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_reservation_floor;
    }

    @Override
    public void onViewReady() {
        // The host context must be a VenueTableReservationActivity, or this cast throws
        // ClassCastException.
        venueTableReservationActivity = (VenueTableReservationActivity) getContext();

        venueTableReservationActivity.setTitle(getString(R.string.table));

        floorBTN.setOnClickListener(this);
        saveBTN.setOnClickListener(this);

        // noFloor runs before the page loads, so floorBTN already carries a FloorPlanModel tag by
        // the time a bridge call or a response reads it.
        noFloor();
        setUpWeb();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Responses are delivered only while the fragment is started. A FloorPlanAllResponse
        // posted after onStop does not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // For example, a tap on saveBTN skips the floorBTN branch and asks the page to run
        // getData. Any other view id returns without action.
        int id = view.getId();
        if (id != R.id.floorBTN) {
            if (id != R.id.saveBTN) {
                return;
            }
            JavaScriptFunction.getDefault(floorWV).getData();
            return;
        }
        floorMenu();
    }

    private void floorMenu() {
        // Menu item ids are the floor ids, so the click handler can map the chosen item back
        // through getFloorById.
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), floorBTN);
        for (FloorPlanModel floorPlanModel : getFloorPlanData()) {
            popupOtherOption.addItem(floorPlanModel.id, floorPlanModel.name);
        }
        popupOtherOption.setOnEditText(true).setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // The page's current selection is cleared before the newly chosen floor is drawn.
                JavaScriptFunction.getDefault(floorWV).clearData();
                openFloor(getFloorById(item.getItemId()));
            }
        }).show();
    }

    public void setFloorPlanData(List<FloorPlanModel> floorPlanData) {
        this.floorPlanData = floorPlanData;
    }

    /**
     * Creates an empty list on first use, so callers can iterate without a null check even before
     * any response arrives.
     */
    public List<FloorPlanModel> getFloorPlanData() {
        if (this.floorPlanData == null) {
            this.floorPlanData = new ArrayList();
        }
        return this.floorPlanData;
    }

    private FloorPlanModel getFloorById(int id) {
        for (FloorPlanModel floorPlanModel : getFloorPlanData()) {
            if (floorPlanModel.id == id) {
                return floorPlanModel;
            }
        }
        // An unknown id yields an empty model rather than null.
        return new FloorPlanModel();
    }

    private VenueFurnitureModel getVenueFurniture(int id) {
        // Searches only the furniture of the floor stored in floorBTN's tag. No match gives an
        // empty VenueFurnitureModel.
        for (VenueFurnitureModel venueFurnitureModel : getSelectedFloor().elements.data) {
            if (venueFurnitureModel.id == id) {
                return venueFurnitureModel;
            }
        }
        return new VenueFurnitureModel();
    }

    private void setUpWeb() {
        // Remote debugging of web contents is turned on only for API 19 and up, and only in
        // non-production builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!App.production) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        floorWV.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);
        this.javaScriptInterface = new JavaScriptInterface(getContext());
        // Registered before loadUrl, so the page can reach the bridge as JSInterface from its
        // first load.
        floorWV.addJavascriptInterface(this.javaScriptInterface, "JSInterface");
        floorWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Floors are requested only after the page has loaded. This way, the init call
                // made when a response opens a floor reaches a ready page.
                getFloors();
            }
        });
        floorWV.loadUrl(index);
    }

    private FloorPlanModel getSelectedFloor() {
        // Reads the floor stored by noFloor or openFloor. The cast assumes nothing else sets this
        // tag.
        return (FloorPlanModel) floorBTN.getTag();
    }

    private void getFloors() {
        // Defaults to today in yyyy-MM-dd form. A "date" entry in the activity's fragment bundle
        // overrides it, because getString returns the default only when that key is absent.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());
        if (venueTableReservationActivity.getFragmentBundle() != null) {
            date = venueTableReservationActivity.getFragmentBundle().getString("date", date);
        }
        FloorPlan.getDefault().getRelatedFloorPlans(getContext(), key, id, date);
    }

    private void noFloor() {
        floorBTN.setText("No Floor Registered");
        floorBTN.setTag(new FloorPlanModel());
        hintTXT.setVisibility(View.GONE);
        footerCON.setVisibility(View.GONE);
    }

    private void openFloor(FloorPlanModel floor) {
        hintTXT.setVisibility(View.VISIBLE);
        footerCON.setVisibility(View.VISIBLE);
        floorBTN.setText(floor.name);
        floorBTN.setTag(floor);
        // The floor image goes to the page. The furniture JSON is only logged here; the page can
        // fetch the same JSON through tableData.
        JavaScriptFunction.getDefault(floorWV).init(floor.getImage());
        String json = new Gson().toJson(getSelectedFloor().getFurnitureData());
        Log.d(TAG, "tableData->" + json);
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanAllResponse response) {
        CollectionTransformer resource = response.getData(CollectionTransformer.class);
        // For example, a successful response with three floors stores all three and opens the
        // first. An empty list falls back to noFloor, and a failed status leaves the screen
        // through onBackPressed.
        if (resource.status) {
            setFloorPlanData(resource.data);

            if (getFloorPlanData().size() > 0) {
                openFloor(getFloorPlanData().get(0));
            } else {
                noFloor();
            }
        } else {
            venueTableReservationActivity.onBackPressed();
        }
    }

    private void showLoading(boolean visibility) {
        if (visibility) {
            // The null check keeps at most one loading dialog showing. Hiding clears the
            // reference, so the next show creates a fresh dialog.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.newInstance();
                loadingDialog.show(getChildFragmentManager(), LoadingDialog.TAG);
            }
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void submitCallback(int id) {
        // The caller receives the table model's toString form under the "table" extra. An id not
        // found on the selected floor sends an empty model's form.
        VenueFurnitureModel venueFurnitureModel = getVenueFurniture(id);
        Intent intent = new Intent();
        intent.putExtra("table", venueFurnitureModel.toString());
        venueTableReservationActivity.setResult(Activity.RESULT_OK, intent);
        venueTableReservationActivity.finish();
    }

    public class JavaScriptInterface {

        Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showLoading(boolean visibility) {
            // The page calls in on its own thread; dialogs and the result belong to the UI thread.
            getActivity().runOnUiThread(() -> ReservationFloorFragment.this.showLoading(visibility));
        }

        @JavascriptInterface
        public String tableData() {
            // Runs on the bridge thread and returns the selected floor's furniture to the page as
            // JSON.
            String json = new Gson().toJson(getSelectedFloor().getFurnitureData());
            return json;
        }

        @JavascriptInterface
        public void getTableData(int id) {
            getActivity().runOnUiThread(() -> {
                // A negative id from the page means no table is selected, so a message is shown
                // and the activity stays open.
                if (id < 0) {
                    ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "No table selected.");
                    return;
                }
                submitCallback(id);
            });
        }

        @JavascriptInterface
        public void showNotBookable() {
            getActivity().runOnUiThread(() -> ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "Table is not bookable."));
        }
    }

    public static class JavaScriptFunction {
        /**
         * Each wrapper holds only the WebView. getDefault makes a new one per call, so no state
         * carries over between calls.
         */
        private WebView webView;

        public static JavaScriptFunction getDefault(WebView webView) {
            JavaScriptFunction javaScriptFunction = new JavaScriptFunction();
            javaScriptFunction.webView = webView;
            return javaScriptFunction;
        }

        /**
         * A null image becomes the text "null" through String.valueOf, so the page receives that
         * string rather than JS null.
         */
        public void init(String floorPlan) {
            // JSON-encode so the value is passed as an escaped JS string literal
            this.webView.loadUrl("javascript:init(" + new Gson().toJson(String.valueOf(floorPlan)) + ")");
        }

        public void getData() {
            // Runs the page's getData function by loading a javascript: URL. No value comes back
            // through this call.
            this.webView.loadUrl("javascript:getData()");
        }

        public void clearData() {
            this.webView.loadUrl("javascript:clearData()");
        }
    }
}
