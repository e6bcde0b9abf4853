/*
 * Drives the venue owner's table reservation screen: a header with venue, date and search filters,
 * two customer-type tabs (GEM and walk-in), five status tabs, and an outer ViewPager. That pager
 * holds one ReservationMainFragment per customer type, each with its own inner pager of status
 * pages. Tab clicks and swipes in either pager all lead to the *Active methods, which restyle the
 * tabs and move the matching pager, so header and pagers stay in step. A filter change posts a
 * DataSetChanged event on EventBus instead of loading data here, and getBookingParameter packs the
 * current filters for callers.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationTableFragment extends BaseFragment implements
        View.OnClickListener,
        CalendarDialog.DatePickerListener,
        DashboardVenueDialog.VenueListener,
        ViewPager.OnPageChangeListener,
        SearchEditTextManager.SearchCallback,
        ReservationMainFragment.ReservationMainListener{
    public static final String TAG = ReservationTableFragment.class.getName().toString();


    @BindView(R.id.venueTXT)    TextView venueTXT;
    @BindView(R.id.dateTXT)     TextView dateTXT;
    @BindView(R.id.searchET)    EditText searchET;
    @BindView(R.id.nonGemTXT)   TextView nonGemTXT;
    @BindView(R.id.gemTXT)      TextView gemTXT;
    @BindView(R.id.pendingTXT)  TextView pendingTXT;
    @BindView(R.id.confirmedTXT) TextView confirmedTXT;
    @BindView(R.id.checkedInTXT) TextView checkedInTXT;
    @BindView(R.id.cancelledTXT) TextView cancelledTXT;
    @BindView(R.id.allTXT)       TextView allTXT;


    @BindView(R.id.mainVP)       ViewPager mainVP;

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private VenueTableReservationActivity venueTableReservationActivity;


    private SearchEditTextManager searchEditTextManager;


    /**
     * Snapshot of the header filters. venueID 0 means no venue, and date is converted from the
     * displayed text into yyyy-MM-dd. As an inner class, each instance also holds a reference to
     * this fragment.
     */
    public class BookingParameter{
        public BookingParameter(int venueID, String date, String search){
            this.venueID = venueID;
            this.date = date;
            this.search = search;
        }
        public String date;
        public int venueID;
        public String search;
    }
    public static ReservationTableFragment newInstance() {
        return new ReservationTableFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_table_reservation;
    }

    @Override
    public void onViewReady() {
        // Assumes the host context is a VenueTableReservationActivity; any other host fails here
        // with ClassCastException.
        venueTableReservationActivity = (VenueTableReservationActivity) getContext();
        venueTableReservationActivity.setTitle("TABLE RESERVATION");

        venueTXT.setOnClickListener(this);
        dateTXT.setOnClickListener(this);
        nonGemTXT.setOnClickListener(this);
        gemTXT.setOnClickListener(this);
        pendingTXT.setOnClickListener(this);
        confirmedTXT.setOnClickListener(this);
        checkedInTXT.setOnClickListener(this);
        cancelledTXT.setOnClickListener(this);
        allTXT.setOnClickListener(this);

        searchEditTextManager = SearchEditTextManager.newInstance(searchET, this);

        // Order matters: requestInitial reads the venue tag set by setUpVenue. setupViewPager must
        // create the adapter before any tab method calls getCurrentReservationFragment.
        setUpVenue();
        setUpDateTime();
        setupViewPager();
        requestInitial();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        if(searchEditTextManager != null)searchEditTextManager.onPause();

        super.onPause();
    }

    private void setupViewPager(){
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        // Page 0 is GEM and page 1 is walk-in; onPageSelected, gemActive and walkInActive rely on
        // these indexes.
        fragmentViewPagerAdapter.addFragment(ReservationMainFragment.newInstance(ReservationContentFragment.CustomerUserType.GEM, this));
        fragmentViewPagerAdapter.addFragment(ReservationMainFragment.newInstance(ReservationContentFragment.CustomerUserType.WALK_IN, this));
        mainVP.setPageMargin(20);
        mainVP.setPageMarginDrawable(null);
        mainVP.setAdapter(fragmentViewPagerAdapter);
        mainVP.addOnPageChangeListener(this);
        mainVP.setOffscreenPageLimit(2);
        // Starts on the GEM tab, which also lines the status tabs up with the GEM page's inner
        // pager.
        gemActive();
    }

    private void setUpVenue(){
        // The tag, not the text, carries the venue id as a string, and getInteger turns it back
        // into an int. For example, a bundle with id 12 sets the tag to "12", while an id of 0 or
        // no id keeps "0".
        this.venueTXT.setText("No Venue Selected");
        this.venueTXT.setTag("0");
        if(venueTableReservationActivity.getFragmentBundle() != null){
            int venueID = venueTableReservationActivity.getFragmentBundle().getInt("id",0);
            if(venueID > 0)this.venueTXT.setTag(String.valueOf(venueID));
        }
    }

    private void setUpDateTime(){
        // The date text uses this pattern in upper case. openCalendarPicker and
        // getBookingParameter read the text back with the same "dd MMM yyyy" pattern, so all three
        // places must agree.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String currentDateTime = sdf.format((new Date()).getTime());
        dateTXT.setText(currentDateTime.toUpperCase());

        if(venueTableReservationActivity.getFragmentBundle() != null){
            // Without a "date" entry, the fallback is the already formatted current date.
            String date = venueTableReservationActivity.getFragmentBundle().getString("date", currentDateTime);
            dd(date);
            if(!StringFormatter.isEmpty(date))this.dateTXT.setText(DateFormatter.format(date,"dd MMM yyyy").toUpperCase() );
        }
    }

    /**
     * The view binding attaches this to a debounced click listener on cancelledTXT; it selects the
     * cancelled status tab.
     */
    @OnClick(R.id.cancelledTXT)
    public void cancelledTXTAction(){
        cancelledActive();
    }

    @Override
    public void onClick(View v) {
        // Routes each header tab to its handler; any other id is ignored.
        switch (v.getId()){
            case R.id.venueTXT:
                openDashboardVenueDialog();
                break;
            case R.id.dateTXT:
                openCalendarPicker();
                break;
            case R.id.nonGemTXT:
                walkInActive();
                break;
            case R.id.gemTXT:
                gemActive();
                break;
            case R.id.pendingTXT:
                pendingActive();
                break;
            case R.id.confirmedTXT:
                confirmedActive();
                break;
            case R.id.checkedInTXT:
                checkedInActive();
                break;
            case R.id.cancelledTXT:
                cancelledActive();
                break;
            case R.id.allTXT:
                allActive();
                break;
        }
    }
    private void openCalendarPicker(){
        CalendarDialog.newInstance(this, dateTXT.getText().toString(), "dd MMM yyyy").show(getChildFragmentManager(), CalendarDialog.TAG);
    }
    private void openDashboardVenueDialog(){
        DashboardVenueDialog.newInstance(this).show(getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    /**
     * Called by CalendarDialog with the picked date. The date text is a filter, so pages are told
     * to reload.
     */
    @Override
    public void forDateDisplay(String date) {
        dateTXT.setText(date.toUpperCase());
        broadcastDataSetChanged();
    }

    @Override
    public void forVenueDisplay(VenueModel venueModel) {
        venueTXT.setText(venueModel.venue_name);
        venueTXT.setTag(String.valueOf(venueModel.id));
        broadcastDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Outer pager swipes keep the customer-type tabs in step; positions follow the order of pages
     * added in setupViewPager.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                gemActive();
                break;
            case 1:
                walkInActive();
                break;
        }
    }

    /**
     * Receives inner pager swipes from the shown ReservationMainFragment and is also called by
     * fixChildViewPager. Each case posts a move to the index it was given, so the inner pager is
     * asked to go to a page it is already on.
     */
    @Override
    public void onChildPageSelected(int position) {
        switch (position){
            case 0:
                pendingActive();
                break;
            case 1:
                confirmedActive();
                break;
            case 2:
                checkedInActive();
                break;
            case 3:
                cancelledActive();
                break;
            case 4:
                allActive();
                break;
        }
    }

    public void gemActive(){
        nonGemTXT.setSelected(false);
        gemTXT.setSelected(true);
        setCurrentItem(0);
        fixChildViewPager();
    }
    public void walkInActive(){
        nonGemTXT.setSelected(true);
        gemTXT.setSelected(false);
        setCurrentItem(1);
        fixChildViewPager();
    }
    /**
     * After a customer-type switch, reads the shown fragment's inner pager so the status tabs show
     * that pager's page. The pager is null until that fragment's view is bound, and then nothing
     * is synced.
     */
    private void fixChildViewPager(){
        ViewPager viewPager = getCurrentReservationFragment().getContentVP();
        if(viewPager != null)onChildPageSelected(viewPager.getCurrentItem());
    }
    /**
     * Each status method selects exactly one of the five tabs and moves the shown fragment's inner
     * pager to the matching index, from 0 for pending to 4 for all.
     */
    public void pendingActive(){
        setChildActiveTextView(pendingTXT, true);
        setChildActiveTextView(confirmedTXT, false);
        setChildActiveTextView(checkedInTXT, false);
        setChildActiveTextView(cancelledTXT, false);
        setChildActiveTextView(allTXT, false);
        getCurrentReservationFragment().setCurrentItem(0);
    }
    public void confirmedActive(){
        setChildActiveTextView(pendingTXT, false);
        setChildActiveTextView(confirmedTXT, true);
        setChildActiveTextView(checkedInTXT, false);
        setChildActiveTextView(cancelledTXT, false);
        setChildActiveTextView(allTXT, false);
        getCurrentReservationFragment().setCurrentItem(1);
    }
    public void checkedInActive(){
        setChildActiveTextView(pendingTXT, false);
        setChildActiveTextView(confirmedTXT, false);
        setChildActiveTextView(checkedInTXT, true);
        setChildActiveTextView(cancelledTXT, false);
        setChildActiveTextView(allTXT, false);
        getCurrentReservationFragment().setCurrentItem(2);
    }
    public void cancelledActive(){
        setChildActiveTextView(pendingTXT, false);
        setChildActiveTextView(confirmedTXT, false);
        setChildActiveTextView(checkedInTXT, false);
        setChildActiveTextView(cancelledTXT, true);
        setChildActiveTextView(allTXT, false);
        getCurrentReservationFragment().setCurrentItem(3);
    }
    public void allActive(){
        setChildActiveTextView(pendingTXT, false);
        setChildActiveTextView(confirmedTXT, false);
        setChildActiveTextView(checkedInTXT, false);
        setChildActiveTextView(cancelledTXT, false);
        setChildActiveTextView(allTXT, true);
        getCurrentReservationFragment().setCurrentItem(4);
    }
    /**
     * Casts whatever the adapter returns for the outer pager's current index; setupViewPager adds
     * only ReservationMainFragment pages.
     */
    private ReservationMainFragment getCurrentReservationFragment(){

        return (ReservationMainFragment) fragmentViewPagerAdapter.getItem(mainVP.getCurrentItem());
    }
    private void setActiveTextView(TextView activeTXT, boolean isActive){
        activeTXT.setSelected(isActive);
        activeTXT.setTextColor(ActivityCompat.getColor(getContext(), isActive? R.color.white : R.color.hint));
    }
    /**
     * Selected tabs turn white and the others text_hint_gray.
     */
    private void setChildActiveTextView(TextView activeTXT, boolean isActive){
        activeTXT.setSelected(isActive);
        activeTXT.setTextColor(ActivityCompat.getColor(getContext(), isActive? R.color.white : R.color.text_hint_gray));
    }
    /**
     * Posted so the move runs on a later pass of the view's queue. The null check covers the view
     * being unbound before the runnable runs.
     */
    private void setCurrentItem(final int position){
        this.mainVP.post(() -> {
            if(mainVP != null)
                mainVP.setCurrentItem(position);
        });
    }

    private void requestInitial(){
        // Sends the venue id from the tag (0 when none), with zeros and an empty string for the
        // other arguments; the reply arrives in onResponse as DashboardShowSubResponse.
        Dashboard.getDefault().initialSub(getContext(), getInteger(venueTXT.getTag()), 0,0,"");
    }
    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only while started, so a dashboard response that arrives after onStop is not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Subscribe
    public void onResponse(Dashboard.DashboardShowSubResponse response){
        SingleTransformer transformer = response.getData(SingleTransformer.class);

        // On success, the returned venue fills the header, and forVenueDisplay also broadcasts a
        // reload. On failure, the message is shown, and each dialog action leaves the screen
        // through onBackPressed.
        if(transformer.status)
            forVenueDisplay(((DashboardModel)transformer.data).venue);
        else
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object o) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object o) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onClose(Object o) {
                    venueTableReservationActivity.onBackPressed();
                }
            });
    }
    /**
     * Converts the displayed date back to yyyy-MM-dd using the same pattern it was shown with. The
     * venue id comes from the tag, and search is the raw text of searchET.
     */
    public BookingParameter getBookingParameter(){
        return new BookingParameter(
                getInteger(venueTXT.getTag()),
                DateFormatter.format(dateTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd"),
                searchET.getText().toString()
        );
    }
    /**
     * Null gives 0, text that StringFormatter.isEmpty accepts gives 0, and "12" gives 12.
     * Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private int getInteger(Object object){
        if(object == null)return 0;
        String strInt = object.toString();
        return StringFormatter.isEmpty(strInt) ? 0 : Integer.parseInt(strInt);
    }
    @Override
    public void searchCallback(String keyword) {
        // The keyword is not used here, because getBookingParameter reads the search text from
        // searchET. Only the reload broadcast is moved onto the UI thread.
        getActivity().runOnUiThread(() -> {
            broadcastDataSetChanged();
        });
    }
    /**
     * Notifies subscribers of ReservationContentFragment.DataSetChanged on the default EventBus,
     * without waiting for them.
     */
    private void broadcastDataSetChanged(){
        EventBus.getDefault().post(new ReservationContentFragment.DataSetChanged());
    }

}
