/*
 * Lists the sales receipts of the current venue for one chosen day, with the total sales, a
 * keyword search and paging. Every reload goes through refreshList, which reads the date shown in
 * dateTV and the search text and starts a SalesReport request. onResume, pull-to-refresh, date
 * picking and search all trigger it. Results come back through the EventBus subscriber onResponse,
 * registered between onStart and onStop: a first page replaces the list, and a later page
 * requested by onLoadMore is appended. Tapping a receipt asks the activity to open its details.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.adapter.SalesReportListAdapter;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.data.model.api.SalesReportSummaryModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.SalesReport;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SalesReportMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewScrollListener.Callback, SearchEditTextManager.SearchCallback, SalesReportListAdapter.ClickListener {
  @BindView(R.id.dateTV) TextView dateTV;
  @BindView(R.id.totalSalesTV) TextView totalSalesTV;
  @BindView(R.id.mainRV) RecyclerView mainRV;
  @BindView(R.id.mainSRL) SwipeRefreshLayout mainSRL;
  @BindView(R.id.searchET) EditText searchET;

  VenueModel venueModel;
  SalesReportListAdapter adapter;
  EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
  /**
   * Replaced on every refreshList; onLoadMore pages through whichever request was started last.
   */
  APIRequest apiRequest;
  VenueSalesReportActivity venueSalesReportActivity;

  public static SalesReportMainFragment newInstance(){
    return new SalesReportMainFragment();
  }

  @Override
  public void onViewReady() {
    venueSalesReportActivity = (VenueSalesReportActivity) getActivity();
    venueModel =venueSalesReportActivity.getVenueData();
    String venueNamePrefix = venueSalesReportActivity != null ? venueSalesReportActivity.getVenueData().venue_name + " | " : "";
    venueSalesReportActivity.setTitle(venueNamePrefix + getString(R.string.sales_report).toUpperCase());
    venueSalesReportActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
    setupRecyclerView();
    setUpDateTime();
    SearchEditTextManager.newInstance(searchET, this);
    dateTV.setOnClickListener(view -> openCalendarPicker());
  }

  private void setupRecyclerView() {
    mainSRL.setOnRefreshListener(this);
    adapter = new SalesReportListAdapter(getContext());
    adapter.setClickListener(this);
    mainRV.setAdapter(adapter);
    // The same LinearLayoutManager is passed to the scroll listener and set on the RecyclerView.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);
    mainRV.addOnScrollListener(endlessRecyclerViewScrollListener);
    mainRV.setLayoutManager(linearLayoutManager);
  }

  private void setUpDateTime(){
    // dateTV doubles as the query state: this format, the one given to CalendarDialog and the one
    // used in refreshList are all "dd MMM yyyy", and they must stay alike for the shown date to
    // parse back.
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
    Date time = new Date();
    String dateTime = sdf.format(time.getTime());
    dateTV.setText(dateTime.toUpperCase());
  }

  private void openCalendarPicker(){
    // Picking a date updates the label and reloads at once, keeping the current search text.
    CalendarDialog calendarDialog = CalendarDialog.newInstance(date -> {
      dateTV.setText(date.toUpperCase());
      refreshList(date);
    }, dateTV.getText().toString(), "dd MMM yyyy");
    calendarDialog.show(getChildFragmentManager(), CalendarDialog.TAG);
  }

  /**
   * Turns the shown date into a timestamp and starts a fresh first-page request with the keyword,
   * the SwipeRefreshLayout and the venue id, or -1 when no venue is known.
   */
  private void refreshList(String date){
    long timestamp;
    try {
      timestamp = Utils.convertDateToTimestamp(date, "dd MMM yyyy");
    } catch (ParseException e) {
      timestamp = -1;
      e.printStackTrace();
    }
    // A parse failure or a non-positive result falls back to a value derived from the current
    // time.
    if (timestamp <= 0)
      timestamp = System.currentTimeMillis()*1000;
    String keyword = searchET !=null ? searchET.getText().toString() : "";
    apiRequest = SalesReport.getDefault().all(getContext(), mainSRL, venueModel != null ? venueModel.id : -1, keyword, timestamp);
    apiRequest.first();
  }

  @Override
  public void onRefresh() {
    refreshList(dateTV.getText().toString());
  }

  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    // The page arguments are not used; the last request moves on to its next page by itself.
    apiRequest.nextPage();
  }



  @Override
  public void onItemClick(SalesReportModel salesReportModel) {
    if (venueSalesReportActivity!=null && salesReportModel!=null)
      venueSalesReportActivity.startVenueSalesReportActivity("details", salesReportModel);
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_sales_report_main;
  }

  /** Search Callback **/
  @Override
  public void searchCallback(String query) {
    // The reload is posted to the UI thread because it reads dateTV and searchET.
    venueSalesReportActivity.runOnUiThread(() -> refreshList(dateTV.getText().toString()));
  }

  /** Report **/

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

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including the first, so returning from the details screen shows
    // current data.
    refreshList(dateTV.getText().toString());
  }

  @Subscribe
  public void onResponse(SalesReport.SalesReportAllResponse response) {
    SingleTransformer transformer = response.getData(SingleTransformer.class);
    if (transformer.status) {
      // A later page is appended; a first page resets the endless-scroll state before replacing
      // the list, so paging starts over for the new query.
      if (response.isNext())
        adapter.addNewData(((SalesReportSummaryModel) transformer.data).receipts);
      else {
        endlessRecyclerViewScrollListener.reset();
        adapter.setNewData(((SalesReportSummaryModel) transformer.data).receipts);
      }
      // The total is taken from each response, so every page rewrites it.
      totalSalesTV.setText(getString(R.string.total_sales_colon, Utils.getPriceFromDouble(getContext(), ((SalesReportSummaryModel) transformer.data).total_sales)));
    } else
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
  }
}
