/*
 * Shows a venue's daily dashboard: check-in counts and spending for the chosen venue, date, event
 * and floor, plus a floor plan drawn by a local HTML page in a WebView. The current selection is
 * held in the views and the host activity: the venue id in VenueMainActivity, the event id and
 * FloorPlanModel as tags on eventTXT and floorTXT, and the day as dateTXT's text. The request
 * methods read the selection back from there. Requests go out through Dashboard, FloorPlan and
 * Order, and replies come back as EventBus events, so they are only received between onStart and
 * onStop. Picker dialogs report through the listener methods, which reset dependent selections and
 * request again, while the page is driven through JavaScriptFunction and calls back through
 * JavaScriptInterface.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.android.dialog.DashboardFloorDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.dialog.FurnitureVenueDialog;
import live.gem.coreapp.android.dialog.TableQuickInfoDialog;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.OrderModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.server.request.Order;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements every dialog callback itself, so each dialog it opens is handed this fragment as its
 * listener.
 */
public class VenueDashboardFragment extends BaseFragment
        implements CalendarDialog.DatePickerListener,
        DashboardVenueDialog.VenueListener, DashboardEventDialog.EventListener, DashboardFloorDialog.FloorListener,
        TableQuickInfoDialog.QuickAction, FurnitureVenueDialog.FurnitureCallback, View.OnClickListener {
    public static final String TAG = VenueDashboardFragment.class.getName().toString();

    @BindView(R.id.venueTXT)
    TextView venueTXT;

    @BindView(R.id.dateTXT)
    TextView dateTXT;

    @BindView(R.id.eventTXT)
    TextView eventTXT;

    @BindView(R.id.floorTXT)
    TextView floorTXT;

    @BindView(R.id.eventRemoveBTN)
    TextView eventRemoveBTN;

    @BindView(R.id.floorWV)
    WebView floorWV;

    @BindView(R.id.badgeTXT)
    TextView badgeTXT;

    @BindView(R.id.gemTXT)
    TextView gemTXT;

    @BindView(R.id.totalGemTXT)
    TextView totalGemTXT;

    @BindView(R.id.gemSpentTXT)
    TextView gemSpentTXT;

    @BindView(R.id.nonGemTXT)
    TextView nonGemTXT;

    @BindView(R.id.totalNonGemTXT)
    TextView totalNonGemTXT;

    @BindView(R.id.nonGemSpentTXT)
    TextView nonGemSpentTXT;

    @BindView(R.id.reservationBTN)
    View reservationBTN;

    @BindView(R.id.orderBTN)
    View orderBTN;

    @BindView(R.id.addBTN)
    View addBTN;

    @BindView(R.id.editBTN)
    View editBTN;

    @BindView(R.id.refreshBTN)
    View refreshBTN;

    /**
     * Bridge object registered with the page in setUpWeb under the name JSInterface.
     */
    private JavaScriptInterface javaScriptInterface;

    private VenueMainActivity venueMainActivity;

    /**
     * Non-null while a quick-info dialog is open; openDialog checks it so a second one is not
     * stacked, and quickTableDismiss clears it.
     */
    private TableQuickInfoDialog tableQuickInfoDialog;


    private FurnitureVenueDialog furnitureVenueDialog;

    /**
     * Set once the page has finished loading, so floor drawing is only attempted after that point.
     */
    @State
    boolean webIsReady = false;


    /**
     * Local asset page loaded into floorWV; its scripts are the target of the JavaScriptFunction
     * calls.
     */
    private final String index = "file:///android_asset/resources/dashboard_floor_venue.html";

    public static VenueDashboardFragment newInstance() {
        return new VenueDashboardFragment();
    }


    /**
     * True when the dashboard is for the current day; getDateDB then formats the device clock
     * instead of parsing dateTXT.
     */
    @State
    boolean showToday = true;

    /**
     * True only between requestInitial and the next dashboard reply, so that reply is followed by
     * exactly one requestUpdate.
     */
    boolean firstLoad = false;

    /**
     * The host must be a VenueMainActivity, or the cast throws ClassCastException. The toolbar
     * icon button becomes refresh and the back button opens bottle custody, both handled in
     * onClick. setUpDateTime and displayInitialNoData run before setUpWeb, so dateTXT and
     * floorTXT's FloorPlanModel tag are set before the page can finish loading and call showFloor.
     */
    @Override
    public void onViewReady() {
        venueMainActivity = (VenueMainActivity) getContext();

        venueMainActivity.setNavigationSelected(MainMenuViewAdapter.Menu.DASHBOARD_ID);
        venueMainActivity.getActivityIconBTN().setImageResource(R.drawable.icon_refresh);
        venueMainActivity.getActivityBackBTN().setImageResource(R.drawable.icon_bottle_custody);
        venueMainActivity.showBackButton(true);

        venueMainActivity.setTitle("DASHBOARD");


        venueTXT.setOnClickListener(this);
        dateTXT.setOnClickListener(this);
        eventTXT.setOnClickListener(this);
        eventRemoveBTN.setOnClickListener(this);
        floorTXT.setOnClickListener(this);


        reservationBTN.setOnClickListener(this);
        orderBTN.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        editBTN.setOnClickListener(this);

        refreshBTN.setOnClickListener(this);
        venueMainActivity.getActivityIconBTN().setOnClickListener(this);
        venueMainActivity.getActivityBackBTN().setOnClickListener(this);


        setUpDateTime();
        displayInitialNoData();
        setUpWeb();
    }

    private void setUpWeb() {
        // Remote WebView debugging is turned on only in non-production builds and only from KitKat
        // on, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !App.production) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        floorWV.getSettings().setJavaScriptEnabled(true);
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);
        javaScriptInterface = new JavaScriptInterface(getContext());
        floorWV.addJavascriptInterface(javaScriptInterface, "JSInterface");
        // Each finished page load marks the web as ready and draws the current floor at once, so a
        // floor that arrived before the page was ready still gets shown.
        floorWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webIsReady = true;
                showFloor();
            }

        });
        floorWV.loadUrl(index);
    }

    /**
     * Clears any previous drawing, then passes the selected floor's image to the page's init.
     * getSelectedFloor casts floorTXT's tag, so that tag must be a FloorPlanModel.
     */
    private void showFloor() {
        if (floorWV != null) {
            JavaScriptFunction
                    .getDefault(floorWV)
                    .clearData();
            floorWV.setVisibility(View.VISIBLE);
            JavaScriptFunction
                    .getDefault(floorWV)
                    .init(getSelectedFloor().getImage());

        }
    }


    /**
     * Venue id 0 means none is chosen yet, so an initial request with all ids 0 is sent; otherwise
     * the full current selection is requested again. This runs on every resume, so returning from
     * a launched screen refreshes the figures.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (venueMainActivity.getVenueId() == 0) {
            requestInitial();
        } else {
            requestUpdate();
        }
        venueMainActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
    }

    /**
     * Setting firstLoad makes the reply handler follow up with one requestUpdate.
     */
    private void requestInitial() {
        Dashboard.getDefault().initial(getContext(), 0, 0, 0, getDateDB(), showToday);
        firstLoad = true;
    }


    /**
     * Sends only the venue, with event and floor as 0; used after a venue change and by the
     * refresh buttons.
     */
    private void requestVenueUpdate() {
        Dashboard.getDefault().initial(getContext(), getIntegerVal(venueMainActivity.getVenueId()), 0, 0, getDateDB(), showToday);
    }

    /**
     * Sends the whole selection: the venue id from the activity, the event id from eventTXT's tag,
     * and the floor id that getIntegerVal unpacks from the FloorPlanModel tag.
     */
    private void requestUpdate() {
        Dashboard.getDefault().initial(getContext(), getIntegerVal(venueMainActivity.getVenueId()),
                getIntegerVal(eventTXT.getTag()), getIntegerVal(floorTXT.getTag()), getDateDB(), showToday);
    }

    private void requestPendingCount() {

        Order.getDefault().pendingOrderCount(getContext(), getIntegerVal(venueMainActivity.getVenueId()));
    }


    /**
     * Returns the day as yyyy-MM-dd for the server. A label equal to the Today string forces
     * showToday back to true. Another day's dd MMM yyyy label is converted, while today uses the
     * device clock, so a dashboard left open past midnight follows the new day.
     */
    private String getDateDB() {
        if (dateTXT.getText().equals(getString(R.string.today))) {
            showToday = true;
        }
        if (!showToday) {
            return DateFormatter.format(dateTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd");
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()).toUpperCase();
    }

    /**
     * Converts the shown day to yyyy-MM-dd HH:mm:ss for the reservation screens, with Today first
     * resolved by getDateTxt.
     */
    private String getDateTimeStamp() {
        return DateFormatter.format(getDateTxt(), "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Turns an id stored in any form into an int. Null gives 0, a FloorPlanModel gives its id, and
     * a string StringFormatter.isEmpty accepts gives 0. Anything else is parsed from toString, so
     * Integer 5 and "5" both give 5. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getIntegerVal(Object variable) {
        if (variable == null)
            return 0;
        if (variable instanceof FloorPlanModel) {
            return ((FloorPlanModel) variable).id;
        }
        if (StringFormatter.isEmpty(variable.toString()))
            return 0;
        return Integer.parseInt(variable.toString());
    }


    private void setUpVenue() {
        // Only a venue id of zero or below resets the label, and storing 0 turns a negative id
        // into 0.
        if (venueMainActivity.getVenueId() <= 0) {
            venueTXT.setText("No Venues");
            venueMainActivity.setVenueId(0);
        }
    }

    private void setUpDateTime() {
        dateTXT.setText(getResources().getString(R.string.today));
        showToday = true;
    }

    /**
     * Here the tag is the string "0", but after forEventDisplay it is an Integer; every reader
     * goes through getIntegerVal, which accepts both.
     */
    private void setUpEvent() {
        eventTXT.setText("No Events");
        eventTXT.setTag("0");
    }

    /**
     * The tag is an empty FloorPlanModel rather than null, so getSelectedFloor still returns a
     * model. The WebView stays hidden until showFloor makes it visible.
     */
    private void setUpFloor() {
        floorTXT.setText("No Floors");
        floorTXT.setTag(new FloorPlanModel());
        floorWV.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so replies that arrive while the fragment is
        // stopped never reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On success the figures and selections are applied. The first reply after requestInitial
     * triggers requestUpdate with the ids now on screen, and later replies fetch the pending order
     * count instead. A failed reply resets every selection to its placeholder. firstLoad is
     * cleared in both cases.
     */
    @Subscribe
    public void onResponse(Dashboard.DashboardShowResponse response) {
        SingleTransformer core = response.getData(SingleTransformer.class);
        if (core.status) {
            displayInitial((DashboardModel) core.data);
            if (firstLoad) {
                requestUpdate();
            } else {
                requestPendingCount();
            }
        } else {
            displayInitialNoData();
        }
        firstLoad = false;
    }


    /**
     * On success the floor label and tag take the returned floor, which is redrawn if the page is
     * ready. The server's message is shown whether or not the call succeeded.
     */
    @Subscribe
    public void onResponse(FloorPlan.FloorPlanShowResponse response) {
        SingleTransformer core = response.getData(SingleTransformer.class);
        if (core.status) {
            FloorPlanModel floorPlanModel = (FloorPlanModel) core.data;
            floorTXT.setText(floorPlanModel.name);
            floorTXT.setTag(core.data);
            if (webIsReady) {
                showFloor();
            }
        }
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), core.msg);
    }

    /**
     * Shows the pending-order badge capped at 99: 7 shows "7", 150 shows "99", and 0 or less hides
     * it. A failed reply leaves the badge unchanged.
     */
    @Subscribe
    public void onResponse(Order.PendingOrderCount response) {
        SingleTransformer core = response.getData(SingleTransformer.class);
        if (core.status) {
            OrderModel orderModel = (OrderModel) core.data;
            if (orderModel.pending_order_count > 0) {
                badgeTXT.setText(orderModel.pending_order_count > 99 ? String.valueOf(99) : String.valueOf(orderModel.pending_order_count));
                badgeTXT.setVisibility(View.VISIBLE);
            } else {
                badgeTXT.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Refreshes the badge only when the event's venue id matches the venue currently shown.
     */
    @Subscribe
    public void onResponse(PushNotificationHandler response) {
        if (response.venueId == getIntegerVal(venueMainActivity.getVenueId())) {
            requestPendingCount();
        }
    }


    /**
     * Fills the counters; for example, gem_checked_in_count 3 and gem_total_reservation 12 show
     * "3" over "out of 12 GEM reservation". Venue, event and floor each fall back to their
     * placeholders when the reply's id is not positive. If no venue is set afterwards, the venue
     * picker opens so one must be chosen.
     */
    private void displayInitial(DashboardModel dashboardModel) {

        String gem = "out of " + String.valueOf(dashboardModel.gem_total_reservation) + " GEM reservation";
        String nonGem = "out of " + String.valueOf(dashboardModel.non_gem_total_reservation) + " walk-in reservation";


        gemTXT.setText(String.valueOf(dashboardModel.gem_checked_in_count));
        totalGemTXT.setText(gem);
        gemSpentTXT.setText(CurrencyFormatter.format(dashboardModel.currency, dashboardModel.gem_total_spending));
        nonGemTXT.setText(String.valueOf(dashboardModel.non_gem_checked_in_count));
        totalNonGemTXT.setText(nonGem);
        nonGemSpentTXT.setText(CurrencyFormatter.format(dashboardModel.currency, dashboardModel.non_gem_total_spending));


        if (dashboardModel.venue.id > 0) {
            venueTXT.setText(dashboardModel.venue.venue_name);
            venueMainActivity.setVenueId(dashboardModel.venue.id);
            setActivityVenueId(dashboardModel.venue.id);
        } else {
            setUpVenue();
        }

        if (dashboardModel.event.id > 0) {
            eventTXT.setText(dashboardModel.event.name);
            eventTXT.setTag(String.valueOf(dashboardModel.event.id));
        } else {
            setUpEvent();
        }

        if (dashboardModel.floor.id > 0) {
            floorTXT.setText(dashboardModel.floor.name);
            floorTXT.setTag(dashboardModel.floor);
            if (webIsReady) {
                showFloor();
            }
        } else {
            setUpFloor();
        }

        if (getIntegerVal(venueMainActivity.getVenueId()) == 0)
            openDashboardVenueDialog();
    }

    private void displayInitialNoData() {
        setUpVenue();
        setUpEvent();
        setUpFloor();
    }

    private void setActivityVenueId(int id) {
        if (venueMainActivity != null) {
            venueMainActivity.setVenueId(id);
        }
    }


    /**
     * The activity's icon button and refreshBTN share the venue-only refresh; the activity's back
     * button opens bottle custody, as set up in onViewReady.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.venueTXT:
                openDashboardVenueDialog();
                break;
            case R.id.dateTXT:
                openCalendarPicker();
                break;
            case R.id.eventTXT:
                openDashboardEventDialog();
                break;
            case R.id.floorTXT:
                openDashboardFloorDialog();
                break;
            case R.id.eventRemoveBTN:
                removeEvent();
                break;
            case R.id.addBTN:
                addReservation();
                break;
            case R.id.editBTN:
                expand();
                break;
            case R.id.reservationBTN:

                venueMainActivity.startVenueTableReservationActivity("reservation", getIntegerVal(venueMainActivity.getVenueId()), getDateTimeStamp());
                break;
            case R.id.orderBTN:
                venueMainActivity.startOrderMenuActivity("order", getIntegerVal(venueMainActivity.getVenueId()), 0);
                break;
            case R.id.activityIconBTN:
            case R.id.refreshBTN:
                requestVenueUpdate();
                break;
            case R.id.activityBackBTN:
                venueMainActivity.startBottleCustodyVenueActivity("list", getIntegerVal(venueMainActivity.getVenueId()));
                break;
        }
    }

    /**
     * checkAccessVenue must confirm the venue_owner, manager or front_of_house role for this venue
     * before a reservation can be created; otherwise the activity's access-limit handling runs.
     */
    private void addReservation() {
        int id = getIntegerVal(venueMainActivity.getVenueId());

        if (checkAccessVenue(id, new String[]{"venue_owner", "manager", "front_of_house"})) {
            venueMainActivity.startVenueTableReservationActivity("create", id, getDateTimeStamp());
        } else {
            venueMainActivity.accessLimit();
        }

    }


    /**
     * Opens the venue details screen in floor_dashboard mode with the current event (0 if none)
     * and the day; nothing happens while no venue is chosen.
     */
    private void expand() {
        int eventId = getIntegerVal(eventTXT.getTag());
        int venueId = getIntegerVal(venueMainActivity.getVenueId());
        if (venueId > 0) {
            venueMainActivity.startVenueDetailsActivity(
                    "floor_dashboard",
                    venueId,
                    eventId,
                    DateFormatter.format(getDateTxt(), "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss")
            );
        }
    }

    /**
     * Returns the shown day in upper-case dd MMM yyyy, using today's date when the label is the
     * Today string; the upper case matches what forDateDisplay writes into dateTXT.
     */
    private String getDateTxt() {
        String date = dateTXT.getText().toString();
        if (date.equalsIgnoreCase(getString(R.string.today))) {
            date = new SimpleDateFormat("dd MMM yyyy").format(System.currentTimeMillis()).toUpperCase();
        } else {
            try {
                date = date.toUpperCase();
            } catch (Exception e) {
                date = new SimpleDateFormat("dd MMM yyyy").format(System.currentTimeMillis()).toUpperCase();
            }
        }
        return date;
    }

    /**
     * Only resets the event label and tag; no request is sent until the next selection or refresh.
     */
    private void removeEvent() {
        setUpEvent();
    }

    /**
     * forDateDisplay parses the picked date with the same dd MMM yyyy pattern passed here.
     */
    private void openCalendarPicker() {
        CalendarDialog.newInstance(this, getDateTxt(), "dd MMM yyyy").show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openDashboardVenueDialog() {
        DashboardVenueDialog.newInstance(this).show(getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    private void openDashboardEventDialog() {
        DashboardEventDialog.newInstance(getIntegerVal(venueMainActivity.getVenueId()), getDateDB(), this, true)
                .show(getChildFragmentManager(), DashboardEventDialog.TAG);
    }

    /**
     * With no event chosen, floors are listed by venue id; otherwise they are listed by event id.
     * In both cases the day is sent as yyyy-MM-dd HH:mm:ss.
     */
    private void openDashboardFloorDialog() {
        if (!floorTXT.getTag().equals("0")) {
            if (getIntegerVal(eventTXT.getTag()) == 0) {
                DashboardFloorDialog.newInstance(
                        "venue_id",
                        getIntegerVal(venueMainActivity.getVenueId()),
                        DateFormatter.format(getDateTxt(), "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"),
                        this
                )
                        .show(getChildFragmentManager(), DashboardFloorDialog.TAG);
            } else {
                DashboardFloorDialog.newInstance(
                        "event_id",
                        getIntegerVal(eventTXT.getTag()),
                        DateFormatter.format(getDateTxt(), "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"),
                        this
                ).show(getChildFragmentManager(), DashboardFloorDialog.TAG);
            }
        }
    }


    /**
     * Parses the picked dd MMM yyyy string to set showToday, and a string that fails to parse
     * counts as another day. Event and floor are cleared before the request, so only the venue and
     * the new date carry over.
     */
    @Override
    public void forDateDisplay(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date date1 = formatter.parse(date);
            if (DateUtils.isToday(date1.getTime())) {
                showToday = true;
            } else {
                showToday = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            showToday = false;
        }
        dateTXT.setText(date.toUpperCase());
        setUpEvent();
        setUpFloor();
        requestUpdate();
    }

    /**
     * A new venue clears event and floor and requests with the venue alone.
     */
    @Override
    public void forVenueDisplay(VenueModel venueModel) {
        venueMainActivity.setVenueId(venueModel.id);
        venueTXT.setText(venueModel.venue_name);
        setActivityVenueId(venueModel.id);
        setUpEvent();
        setUpFloor();
        requestVenueUpdate();
    }


    /**
     * Stores the event id as an Integer tag, clears the floor and requests again with the new
     * event.
     */
    @Override
    public void forEventDisplay(EventModel eventModel) {
        eventTXT.setTag(eventModel.id);
        eventTXT.setText(eventModel.name);
        setUpFloor();
        requestUpdate();
    }

    /**
     * Keeps the event and replaces only the floor before requesting again.
     */
    @Override
    public void forFloorDisplay(FloorPlanModel model) {
        floorTXT.setTag(model);
        floorTXT.setText(model.name);
        requestUpdate();
    }

    /**
     * Returns the furniture with the given id on the selected floor, or a new empty model when
     * none matches, so callers never receive null.
     */
    public VenueFurnitureModel findFurnitureById(int id) {
        for (VenueFurnitureModel venueFurnitureModel : getSelectedFloor().getFurnitureData()) {
            if (venueFurnitureModel.id == id) {
                return venueFurnitureModel;
            }
        }
        return new VenueFurnitureModel();
    }

    private FloorPlanModel getSelectedFloor() {
        return (FloorPlanModel) floorTXT.getTag();
    }


    /**
     * Clearing the field lets openDialog open a new quick-info dialog.
     */
    @Override
    public void quickTableDismiss() {
        tableQuickInfoDialog = null;
    }

    /**
     * An available table starts a new reservation prefilled with the table's toString data; a
     * taken table opens its existing reservation by reservation id.
     */
    @Override
    public void quickTableInfo(VenueFurnitureModel venueFurnitureModel) {

        if (venueFurnitureModel.is_available) {
            venueMainActivity.startVenueTableReservationActivity("create", getIntegerVal(venueMainActivity.getVenueId()), getDateTimeStamp(), venueFurnitureModel.toString());
        } else {
            venueMainActivity.startVenueTableReservationActivity("details", venueFurnitureModel.table_reservation.data.id, "");
        }

    }

    @Override
    public void quickTableEdit(VenueFurnitureModel venueFurnitureModel) {

        // The editor receives the floor's whole furniture list and the venue id alongside the
        // table being edited.
        furnitureVenueDialog = FurnitureVenueDialog.newInstance(
                venueFurnitureModel,
                this,
                true,
                getSelectedFloor().getFurnitureData(), getIntegerVal(venueMainActivity.getVenueId()));
        furnitureVenueDialog.show(getChildFragmentManager(), FurnitureVenueDialog.TAG);
    }

    @Override
    public void quickTableReserve(VenueFurnitureModel venueFurnitureModel) {
        venueMainActivity.startVenueTableReservationActivity("create", getIntegerVal(venueMainActivity.getVenueId()), getDateTimeStamp(), venueFurnitureModel.toString());
    }


    @Override
    public void furniture(VenueFurnitureModel venueFurnitureModel, boolean isNew) {
        updateTable(venueFurnitureModel);
    }

    @Override
    public void furnitureRemove(VenueFurnitureModel venueFurnitureModel) {
        removeTable(venueFurnitureModel);
    }

    /**
     * Replaces every entry whose id matches. set keeps the list size, so the for-each loop can go
     * on without ConcurrentModificationException. The page is then updated and asked for its data
     * through getData; getTableData is the bridge method that takes such data and saves the floor.
     */
    private void updateTable(VenueFurnitureModel venueFurnitureModel) {
        for (VenueFurnitureModel v : getSelectedFloor().getFurnitureData()) {
            if (venueFurnitureModel.id == v.id) {
                getSelectedFloor().getFurnitureData().set(getSelectedFloor().getFurnitureData().indexOf(v), venueFurnitureModel);
            }
        }
        JavaScriptFunction
                .getDefault(floorWV)
                .updateFurniture(venueFurnitureModel);

        JavaScriptFunction
                .getDefault(floorWV)
                .getData();
    }

    /**
     * Removes the first match and stops, because continuing the for-each after remove would throw
     * ConcurrentModificationException.
     */
    private void removeTable(VenueFurnitureModel venueFurnitureModel) {
        for (VenueFurnitureModel v : getSelectedFloor().getFurnitureData()) {
            if (venueFurnitureModel.id == v.id) {
                getSelectedFloor().getFurnitureData().remove(getSelectedFloor().getFurnitureData().indexOf(v));
                break;
            }
        }
        JavaScriptFunction
                .getDefault(floorWV)
                .removeFurniture(venueFurnitureModel);

        JavaScriptFunction
                .getDefault(floorWV)
                .getData();
    }

    /**
     * Saves the selected floor to the server with its furniture list serialized by Gson as a JSON
     * array.
     */
    private void updateFloor() {
        String s = new Gson().toJson(getSelectedFloor().getFurnitureData());
        FloorPlan.getDefault().edit(getContext(), getSelectedFloor(), s);
    }


    /**
     * Runs the page's JavaScript functions through javascript: URLs. getDefault builds a new
     * wrapper on each call, and every method does nothing when the WebView is null.
     */
    public static class JavaScriptFunction {
        private WebView webView;


        public static JavaScriptFunction getDefault(WebView webView) {
            JavaScriptFunction javaScriptFunction = new JavaScriptFunction();
            javaScriptFunction.webView = webView;
            return javaScriptFunction;
        }

        public void init(String url) {
            if (webView != null) {
                webView.loadUrl("javascript:init(\"" + url + "\")");
            }
        }

        public void getData() {
            if (webView != null) {
                webView.loadUrl("javascript:getData()");
            }
        }


        /**
         * The model's toString output becomes the call's argument, so it must form a valid
         * JavaScript expression; removeFurniture relies on the same rule.
         */
        public void updateFurniture(VenueFurnitureModel venueFurnitureModel) {
            if (webView != null) {
                webView.loadUrl("javascript:updateFurniture(" + venueFurnitureModel.toString() + ")");
            }
        }

        public void clearData() {
            if (webView != null) {
                webView.loadUrl("javascript:clearData()");
            }
        }

        public void removeFurniture(VenueFurnitureModel venueFurnitureModel) {
            if (webView != null) {
                webView.loadUrl("javascript:removeFurniture(" + venueFurnitureModel.toString() + ")");
            }
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_dashboard;
    }

    public class JavaScriptInterface {
        Context context;

        public JavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * Gives the page the selected floor's furniture list as JSON.
         */
        @JavascriptInterface
        public String tableData() {
            Gson gson = new Gson();
            return gson.toJson(getSelectedFloor().getFurnitureData());
        }

        /**
         * Parses the page's JSON into a VenueFurnitureModel list; the TypeToken keeps the element
         * type, which Gson would otherwise lose to erasure.
         */
        @JavascriptInterface
        public void getTableData(String tableData) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<VenueFurnitureModel>>() {
            }.getType();
            List<VenueFurnitureModel> list = gson.fromJson(tableData, type);
            // The page calls in on its own thread; the floor and its dialogs belong to the UI thread.
            getActivity().runOnUiThread(() -> {
                getSelectedFloor().updateFunitureData(list);
                updateFloor();
            });
        }

        @JavascriptInterface
        public void showNotBookable() {
            getActivity().runOnUiThread(() -> ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "Table is not bookable."));
        }

        @JavascriptInterface
        public void showLoading(boolean isShow) {

        }

        /**
         * Opens the quick-info dialog for the touched table unless one is already open. An
         * available table needs the venue_owner, manager or front_of_house role, or access-limit
         * handling runs instead; a taken table opens for any user. An unknown id yields an empty
         * model.
         */
        @JavascriptInterface
        public void openDialog(int tableId) {
            getActivity().runOnUiThread(() -> {

                if (tableQuickInfoDialog == null) {

                    VenueFurnitureModel venueFurnitureModel = findFurnitureById(tableId);


                    if (venueFurnitureModel.is_available) {
                        if (!checkAccessVenue(getIntegerVal(venueMainActivity.getVenueId()), new String[]{"venue_owner", "manager", "front_of_house"})) {
                            venueMainActivity.accessLimit();
                            return;
                        }
                    }

                    tableQuickInfoDialog = TableQuickInfoDialog.newInstance(venueFurnitureModel, VenueDashboardFragment.this);
                    tableQuickInfoDialog.show(getChildFragmentManager(), TableQuickInfoDialog.TAG);

                }
            });
        }
    }

    /**
     * EventBus event carrying the venue id that a pending-order change concerns.
     */
    public static class PushNotificationHandler {
        private int venueId;

        public PushNotificationHandler(int venueId) {
            this.venueId = venueId;
        }
    }

}
