/*
 * Shows a month grid for one venue together with the events on the selected day. The month and
 * year fields drive both parts: the calendar adapter draws the grid locally, while the days that
 * have events and the events themselves come from server requests. Their replies arrive as
 * EventBus events, so they reach this fragment only while it is registered, between onStart and
 * onStop. A calendar reply marks the event days and re-selects the active day, which in turn
 * requests that day's events. Picking a month in the dialog, or resuming the screen, starts this
 * chain again, and the list's buttons open screens through the host activity.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import icepick.State;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueEventActivity;
import live.gem.coreapp.android.adapter.CalendarAdapter;
import live.gem.coreapp.android.adapter.CalendarEventListViewAdapter;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.data.model.api.EventCalendarModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Event;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightGridView;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventCalendarFragment extends BaseFragment implements CalendarDialog.DatePickerListener, CalendarDialog.DatePickerResponse, CalendarAdapter.OnDayClickListener,
        View.OnClickListener, CalendarEventListViewAdapter.ClickListener {

    public static final String TAG = EventCalendarFragment.class.getName().toString();
    /**
     * Used both for the header text and as the pattern the picker dialog uses to read that text
     * back.
     */
    public static final String DATE_FORMAT = "MMM yyyy";

    private VenueModel venueModel;
    private CalendarEventListViewAdapter calendarEventListViewAdapter;
    private VenueEventActivity venueEventActivity;
    private CalendarAdapter calendarAdapter;
    /**
     * Indexed by month - 1, so month 1 gives "January".
     */
    private String[] Months = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December" };

    @BindView(R.id.calendarGV)
    ExpandableHeightGridView calendarGV;

    @BindView(R.id.eventLV)
    ExpandableHeightListView eventLV;

    @BindView(R.id.dateTXT)
    TextView dateTXT;

    @BindView(R.id.createTXT)
    TextView createTXT;

    @BindView(R.id.noEventTXT)
    TextView noEventTXT;

    @BindView(R.id.eventTXT)
    TextView eventTXT;

    /**
     * Holds 1 to 12, matching Calendar.MONTH + 1, and 0 means unset. It survives recreation
     * through the saved-state Bundle.
     */
    @State
    int month;

    @State
    int year;

    public static EventCalendarFragment newInstance() {
        return new EventCalendarFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_event_calendar;
    }

    @Override
    public void onViewReady() {
       // The host must be a VenueEventActivity, or this cast throws ClassCastException.
       venueEventActivity = (VenueEventActivity) getContext();
       venueModel = new VenueModel().convertFromJson(venueEventActivity.getFragmentBundle().getString("venue"));
       venueEventActivity.setTitle(StringFormatter.upperCase(venueModel.venue_name) + " | EVENTS");

        dateTXT.setOnClickListener(this);
        createTXT.setOnClickListener(this);
        // The list adapter must exist before setUpCalendar, because setUpCalendar calls
        // onActiveDayClick, which may call setNewData on that adapter.
        setEventCalendar();
        setUpCalendar();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpDateTime();
    }

    /**
     * Runs on every resume, so returning to the screen shows the header for the month the grid
     * shows (month and year) and requests its event days again.
     */
    private void setUpDateTime() {
        Calendar shown = Calendar.getInstance();
        // Calendar months start at 0, so month 3 (March) becomes 2. The first day is used only to
        // format the month and year.
        shown.set(year, month - 1, 1);
        dateTXT.setText(new SimpleDateFormat(DATE_FORMAT).format(shown.getTime()).toUpperCase());
        // An English locale keeps the month name in fixed form. For month 3 the pattern yields
        // "MARCH-" plus the year, and splitting on "-" gives the name in dates[0] and the year in
        // dates[1].
        String[] dates = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH).format(shown.getTime()).toUpperCase(Locale.ENGLISH).split("-");

        dd(dates[0]);
        dd(dates[1]);

        // The reply comes back through onResponse(EventCalendarResponse).
        Event.getDefault().calendar(getContext(), dates[0], dates[1], venueEventActivity.getVenueData().id);
    }

    private void openCalendarPicker() {
        // The dialog starts from the current header text, parsed with DATE_FORMAT. It shows no
        // day, so only the month and year are picked, and it reports back through forDateDisplay
        // and dateResponse.
        CalendarDialog.newInstance(this, dateTXT.getText().toString(), DATE_FORMAT)
                .setDatePickerResponse(this)
                .displayDay(false)
                .show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void setUpCalendar() {
        calendarAdapter = new CalendarAdapter(getContext());
        calendarAdapter.setOnDayClickListener(this);
        calendarGV.setAdapter(calendarAdapter);
        calendarGV.setExpanded(true);


        Calendar calendar = Calendar.getInstance();
        // A month of 0 means nothing was restored, so the current month is used. For example,
        // March has Calendar.MONTH 2, which gives month 3.
        if (month == 0) {
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
        }
        calendarAdapter.printMonth(month, year);
        // Fills the title and list for the adapter's selected day before any server reply has
        // marked event days.
        onActiveDayClick(calendarAdapter.getSelectedCalendarModel());
    }

    private void setEventCalendar () {
        calendarEventListViewAdapter = new CalendarEventListViewAdapter(getContext());
        calendarEventListViewAdapter.setClickListener(this);
        eventLV.setExpanded(true);
        eventLV.setAdapter(calendarEventListViewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. Replies posted while the fragment is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Event.EventCalendarResponse response) {
        // On success, each event date is turned into a day, 1-based month and year item for the
        // grid. For example, "2024-03-05" becomes day 5, month 3, year 2024.
        CollectionTransformer<EventCalendarModel> collection = response.getData(CollectionTransformer.class);

        if (collection.status) {
            List<CalendarAdapter.EventDaysItem> eventDaysItemList = new ArrayList<>();
            for (EventCalendarModel model : collection.data) {
                Calendar calendar = convertToCalendar(model.event_date);
                eventDaysItemList
                        .add(new CalendarAdapter.EventDaysItem(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR)));
            }
            calendarAdapter.setEventDays(eventDaysItemList);
            // Runs again because the selected day may now have hasEvent set, which triggers the
            // request for that day's events.
            onActiveDayClick(calendarAdapter.getSelectedCalendarModel());
        } else
            calendarAdapter.setEventDays(new ArrayList<>());
    }

    @Subscribe
    public void onResponse(Event.EventAllResponse response) {
        CollectionTransformer<EventModel> collection = response.getData(CollectionTransformer.class);

        if (collection.status) {

            // A reply flagged as a next page is appended to the list; otherwise it replaces the
            // list.
            if (response.isNext())
                calendarEventListViewAdapter.addNewData(collection.data);
             else
                calendarEventListViewAdapter.setNewData(collection.data);
        }
        else
            calendarEventListViewAdapter.setNewData(new ArrayList<>());
    }

    private Calendar convertToCalendar(String date){
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, the stack trace is printed and the calendar keeps the current
            // time.
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    @Override
    public void onActiveDayClick(CalendarAdapter.CalendarModel calendarModel) {
        // Builds a title such as "Events (month day, year)" from the model's fields. The title is
        // shown only when the day has events.
        showEvent("Events (" + calendarModel.month + " " + calendarModel.day + ", "
                + calendarModel.year + ")", calendarModel.hasEvent);
        // Events are requested only for days marked as having them; other days clear the list
        // straight away.
        if (calendarModel.hasEvent) {
            Event.getDefault().all(getContext(), venueEventActivity.getVenueData().id, calendarModel.date);
        } else
            calendarEventListViewAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public void onDayClick(CalendarAdapter.CalendarModel calendarModel) {

    }

    private void showEvent (String eventText, boolean hasEvent) {

        // Toggles between the "no event" text and the title plus list, so exactly one of the two
        // is visible.
        if (hasEvent) {
            noEventTXT.setVisibility(View.GONE);
            eventTXT.setVisibility(View.VISIBLE);
            eventLV.setVisibility(View.VISIBLE);
            eventTXT.setText(eventText);
        } else {
            noEventTXT.setVisibility(View.VISIBLE);
            eventTXT.setVisibility(View.GONE);
            eventLV.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dateTXT:
                openCalendarPicker();
                 break;
            case R.id.createTXT:
                venueEventActivity.openEventCreateFragment();
                 break;
        }
    }

    @Override
    public void forDateDisplay(String date) {
        // The dialog reports its display text here, which keeps the header in the same uppercase
        // form set by setUpDateTime.
        dateTXT.setText(date.toUpperCase());
    }

    @Override
    public void dateResponse(int day, int month, int year) {
        // The adapter is created in setUpCalendar, so a pick that arrives before the view is ready
        // is ignored.
        if (calendarAdapter != null) {
            calendarAdapter.printMonth(month, year);
            this.month = month;
            this.year = year;

            // Sends the month name from Months, for example month 1 as "January", with the year as
            // text. The list is refreshed when this reply arrives, because onResponse re-selects
            // the active day.
            Event.getDefault()
                    .calendar(
                            getContext(),
                            Months[month - 1],
                            String.valueOf(year),
                            venueEventActivity.getVenueData().id
                    );
        }
    }

    @Override
    public void onReservationClick(EventModel eventModel) {
        // Opens reservations by the venue id and the event's date rather than the event id.
        venueEventActivity.startVenueTableReservationActivity("reservation", venueEventActivity.getVenueData().id, eventModel.event_date);
    }

    @Override
    public void onFloorClick(EventModel eventModel) {
        // Needs the event's floor plan data, whose id is passed along with the venue and event id.
        venueEventActivity.startVenueDetailsActivity("floor", venueModel, eventModel.id, eventModel.floor_plan.data.id);
    }

    @Override
    public void onPerformanceClick(EventModel eventModel) {
        venueEventActivity.startVenuePerformanceActivity("event_reservation", venueModel, eventModel.id, eventModel.name);
    }

    @Override
    public void onEditClick(EventModel eventModel, View view) {
        venueEventActivity.openEventEditFragment(eventModel);
    }
}
