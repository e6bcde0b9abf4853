/*
 * Shows one floor plan of a venue inside a WebView that loads a bundled HTML page, and lets the
 * user open a table's quick info or start a reservation for it. onViewReady reads the venue id,
 * event id and date from the hosting activity and loads the page. When the page finishes loading,
 * it asks for the venue info. The venue reply moves the date to that weekday's opening time and
 * then asks for the floor plans. The floor-plan reply opens the first floor. The floorBTN tag
 * holds the selected floor, and the page reads and writes that floor through the JSInterface
 * bridge. Server replies arrive over EventBus only between onStart and onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import icepick.State;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.TableQuickInfoDialog;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueFloorPlanDashboardFragment extends BaseFragment implements View.OnClickListener, TableQuickInfoDialog.QuickAction {

    public static final String TAG = VenueFloorPlanDashboardFragment.class.getName().toString();
    @BindView(R.id.floorBTN) TextView floorBTN;
    @BindView(R.id.floorWV) WebView floorWV;
    /**
     * Kept by the Icepick companion, but onViewReady reads venueID, eventID and selectedDate again
     * from the activity bundle whenever the view is ready.
     */
    @State int venueID;
    @State int eventID;
    @State String selectedDate;

    private List<FloorPlanModel> floorPlanData;
    private VenueDetailsActivity venueDetailsActivity;
    private JavaScriptInterface javaScriptInterface;
    private final String index = "file:///android_asset/resources/dashboard_floor_venue.html";
    @State boolean webIsReady = false;
    /**
     * Non-null while a quick-info dialog is showing, which stops openDialog from stacking a second
     * one.
     */
    private TableQuickInfoDialog tableQuickInfoDialog;

    public static VenueFloorPlanDashboardFragment newInstance(){
        return new VenueFloorPlanDashboardFragment();
    }

    @Override
    public void onViewReady() {
        // Requires the host to be a VenueDetailsActivity; any other host throws a
        // ClassCastException here.
        venueDetailsActivity = (VenueDetailsActivity) getContext();
        venueDetailsActivity.setTitle("FLOOR PLAN");

        floorBTN.setOnClickListener(this);
        // Bundle.getInt returns 0 for a missing key, and getFloors treats an eventID of 0 as "look
        // up by venue".
        venueID = venueDetailsActivity.getFragmentBundle().getInt("venue_id");
        eventID = venueDetailsActivity.getFragmentBundle().getInt("event_id");
        selectedDate = venueDetailsActivity.getFragmentBundle().getString("date");

        // The placeholder tag must be set before the page loads, because the bridge methods cast
        // floorBTN's tag and would fail on null.
        setUpFloor();
        setUpWeb();
    }

    private void setUpWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !App.production) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        floorWV.getSettings().setJavaScriptEnabled(true);
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);
        javaScriptInterface = new JavaScriptInterface(getContext());
        // The page reaches the JavaScriptInterface methods under the name "JSInterface".
        floorWV.addJavascriptInterface(javaScriptInterface, "JSInterface");


        floorWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The venue request waits for the page so that floor data never reaches openFloor
                // before the page's init function exists.
                webIsReady = true;
                getVenueInfo();
            }
        });

        floorWV.loadUrl(index);
    }

    private void getVenueInfo() {
        Venue.getDefault().info(getContext(), venueID);
    }
    private void getFloors() {
        // Example: eventID 7 asks for floors with "event_id" 7, while eventID 0 falls back to
        // "venue_id" with venueID. Both pass the adjusted selectedDate.
        if (eventID > 0) {
            FloorPlan.getDefault().getRelatedFloorPlans(getContext(), "event_id", eventID, selectedDate);
        }else {
            FloorPlan.getDefault().getRelatedFloorPlans(getContext(), "venue_id", venueID, selectedDate);
        }
    }

    private void openFloor(FloorPlanModel item) {
        // The page is cleared first so the previous floor's drawing does not stay under the new
        // one.
        JavaScriptFunction.getDefault(floorWV).clearData();

        floorBTN.setText(item.name);
        // The tag is the single record of which floor is open. getSelectedFloor, tableData,
        // findFurnitureById and updateFloor all read it.
        floorBTN.setTag(item);
        JavaScriptFunction.getDefault(floorWV).init(item.getImage());

    }



    private void setUpFloor() {
        // An empty FloorPlanModel keeps getSelectedFloor from ever returning null when there are
        // no floors.
        floorBTN.setText("No Floors");
        floorBTN.setTag(new FloorPlanModel());
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_floor_plan_dashboard;
    }

    public List<FloorPlanModel> getFloorPlanData() {
        // The list is created lazily, so callers such as floorMenu never see null, even before any
        // floor reply.
        if (floorPlanData == null){
            floorPlanData = new ArrayList<>();
        }
        return floorPlanData;
    }

    public void setFloorPlanData(List<FloorPlanModel> floorPlanData) {
        this.floorPlanData = floorPlanData;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state. Replies posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Venue.VenueShowResponse response) {
        SingleTransformer transformer = response.getData(SingleTransformer.class);
        if (transformer.status){
            VenueModel venueModel = (VenueModel) transformer.data;

            String day = DateFormatter.format(selectedDate,
                    "yyyy-MM-dd HH:mm:ss",
                    "EEEE").toLowerCase();
            // Move the selected date to the venue's opening time on that weekday
            for (int i=0;i<venueModel.info.data.business_hours.size();i++){
                // Example: a selectedDate on a Friday gives "friday". An entry named Friday with
                // opening "18:00" turns the date into that same day at 18:00:00. All entries are
                // checked, so a later match overwrites an earlier one.
                if (day.equalsIgnoreCase(venueModel.info.data.business_hours.get(i).name)){
                    selectedDate = DateFormatter.format(selectedDate,
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd " +venueModel.info.data.business_hours.get(i).opening + ":00");
                }

            }

            // Floors are requested only after a successful venue reply. A failed status leaves the
            // screen on its placeholder.
            getFloors();
        }


    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanAllResponse response) {
        CollectionTransformer transformer = response.getData(CollectionTransformer.class);
        if (transformer.status) {
            // The new list replaces the old one. An empty list puts back the "No Floors"
            // placeholder, and a failed status closes the screen through onBackPressed.
            setFloorPlanData(transformer.data);
            if(getFloorPlanData().size() > 0) {
                openFloor(getFloorPlanData().get(0));
            }else {
                setUpFloor();
            }


        }else {
            venueDetailsActivity.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.floorBTN) floorMenu();
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanShowResponse response) {
        SingleTransformer transformer = response.getData(SingleTransformer.class);
        // Shows the reply's message whatever its status.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
    }

    private void floorMenu() {
        // The popup is anchored to floorBTN with one item per floor, using the floor id as the
        // menu item id.
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), floorBTN);
        for (FloorPlanModel item : getFloorPlanData()){
            popupOtherOption.addItem(item.id, item.name);
        }

        popupOtherOption.setOnEditText(true).setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                // An id that is not in the list yields an empty FloorPlanModel, which is then
                // opened like a real floor.
                openFloor(getFloorById(menuItem.getItemId()));
            }
        }).show();
    }

    /**
     * The page calls these methods on a WebView background thread, so anything that touches
     * dialogs or fragment state is posted with runOnUiThread.
     */
    public class JavaScriptInterface{
        Context context;
        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String tableData() {
            // Serializes the selected floor's furniture list to JSON for the page. It reads the
            // floorBTN tag from the bridge thread.
            return new Gson().toJson(getSelectedFloor().getFurnitureData());
        }

        @JavascriptInterface
        public void showLoading(boolean state) {

        }

        @JavascriptInterface
        public void showNotBookable() {
            getActivity().runOnUiThread(() -> ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "Table is not bookable."));
        }

        @JavascriptInterface
        public void openDialog(int index) {
            // Only one quick-info dialog at a time. quickTableDismiss clears the field so the next
            // tap can open one. The index argument is a furniture id. The page calls in on its own
            // thread, so the dialog and its field are handled on the UI thread.
            getActivity().runOnUiThread(() -> {
                if (tableQuickInfoDialog == null){
                    VenueFurnitureModel venueFurnitureModel = findFurnitureById(index);
                    tableQuickInfoDialog = TableQuickInfoDialog.newInstance(venueFurnitureModel, VenueFloorPlanDashboardFragment.this);
                    tableQuickInfoDialog.show(getChildFragmentManager(), TableQuickInfoDialog.TAG);
                }
            });

        }

        @JavascriptInterface
        public void getTableData(String data) {


            // A TypeToken is needed because a plain List class would lose the VenueFurnitureModel
            // element type during Gson parsing.
            Type type = new TypeToken<List<VenueFurnitureModel>>(){}.getType();
            List<VenueFurnitureModel> furnitureModels = new Gson().fromJson(data, type);
            getActivity().runOnUiThread(() -> {
                // Parsing runs on the bridge thread. The model update and the save request run on
                // the UI thread, in that order, so that updateFloor sends the new furniture.
                getSelectedFloor().updateFunitureData(furnitureModels);


                updateFloor();
            });
        }
    }

    /**
     * Returns an empty VenueFurnitureModel instead of null when no item on the selected floor has
     * the id.
     */
    public VenueFurnitureModel findFurnitureById(int id) {
        for (VenueFurnitureModel item : getSelectedFloor().getFurnitureData()){
            if (item.id == id) return item;
        }

        return new VenueFurnitureModel();
    }

    private FloorPlanModel getSelectedFloor() {
        return (FloorPlanModel) floorBTN.getTag();
    }

    private FloorPlanModel getFloorById(int id) {
        for (FloorPlanModel item : getFloorPlanData()) if (item.id == id) return item; return  new FloorPlanModel();
    }

    @Override
    public void quickTableDismiss() {
        // Called when the quick-info dialog closes, so that the next tap on the page can open a
        // new one.
        tableQuickInfoDialog = null;
    }

    @Override
    public void quickTableInfo(VenueFurnitureModel venueFurnitureModel) {
        // A free table opens the create flow with the venue, the adjusted date and the table's
        // string form. A taken table opens the details of its existing reservation by id.
        if (venueFurnitureModel.is_available){
            venueDetailsActivity.startVenueTableReservationActivity("create", venueID, selectedDate, venueFurnitureModel.toString());
        }else {
            venueDetailsActivity.startVenueTableReservationActivity("details", venueFurnitureModel.table_reservation.data.id, "");
        }

    }

    @Override
    public void quickTableEdit(VenueFurnitureModel venueFurnitureModel) {

    }

    @Override
    public void quickTableReserve(VenueFurnitureModel venueFurnitureModel) {
        venueDetailsActivity.startVenueTableReservationActivity("create", venueID, selectedDate, venueFurnitureModel.toString());
    }

    /**
     * Sends the whole furniture list of the selected floor as JSON, together with the floor model,
     * in one edit request.
     */
    private void updateFloor() {
        Gson gson = new Gson();
        String data = gson.toJson(getSelectedFloor().getFurnitureData());
        FloorPlan.getDefault().edit(getContext(), getSelectedFloor(), data);
    }

    /**
     * Each getDefault call returns a new wrapper that holds only the given WebView.
     */
    public static class JavaScriptFunction{
        private WebView webView;

        public static JavaScriptFunction getDefault(WebView webView){
            JavaScriptFunction javaScriptFunction = new JavaScriptFunction();
            javaScriptFunction.webView = webView;
            return javaScriptFunction;
        }

        public void init(String data){
            // Gson turns the image string into a quoted, escaped JavaScript string literal, so "a"
            // becomes init("a").
            String script = "init(" + new Gson().toJson(data) + ")";
            // evaluateJavascript exists only from KitKat on. Older versions run the same script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl("javascript:" + script);
            }
        }

        public void getData(){
            webView.loadUrl("javascript:getData()");
        }

        public void clearData(){
            webView.loadUrl("javascript:clearData()");
        }


    }
}
