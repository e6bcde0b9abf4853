/*
 * Shows one sales receipt: the customer, the order time, the line items with their add-ons, and
 * the subtotal, tax, service charge, rounding and grand total. The fragment is built either with a
 * full receipt model, which is shown straight away, or with only a receipt id. With an id,
 * onViewReady asks SalesReport for the details, and the answer comes back through the EventBus
 * subscriber onResponse. Both paths end in displayData, which fills the views and hands the
 * flattened item list to the adapter. The subscriber receives events only between onStart and
 * onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.sales;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.adapter.SalesReportDetailsAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.ReceiptBreakdownModel;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.server.request.SalesReport;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SalesReportDetailsFragment extends BaseFragment{

  @BindView(R.id.defaultRV) RecyclerView defaultRV;
  @BindView(R.id.totalTV) TextView totalTV;
  @BindView(R.id.taxLabelTV) TextView taxLabelTV;
  @BindView(R.id.taxTV) TextView taxTV;
  @BindView(R.id.serviceChargeLabelTV) TextView serviceChargeLabelTV;
  @BindView(R.id.serviceChargeTV) TextView serviceChargeTV;
  @BindView(R.id.grandTotalTV) TextView grandTotalTV;
  @BindView(R.id.customerNameTV) TextView customerNameTV;
  @BindView(R.id.arrivalTimeTV) TextView arrivalTimeTV;
  @BindView(R.id.roundingTV) TextView roundingTV;

  SalesReportDetailsAdapter adapter;
  VenueSalesReportActivity venueSalesReportActivity;
  SalesReportModel salesReportModel;
  int receiptID;
  /**
   * The model is stored directly and also serialized into the arguments as a string, so a
   * recreated fragment can rebuild it with convertFromJson.
   */
  public static SalesReportDetailsFragment newInstance(SalesReportModel salesReportModel){
    SalesReportDetailsFragment salesReportDetailsFragment = new SalesReportDetailsFragment();
    salesReportDetailsFragment.salesReportModel = salesReportModel;
    Bundle args = new Bundle();
    args.putString("sales_report_model", salesReportModel.toString());
    salesReportDetailsFragment.setArguments(args);
    return salesReportDetailsFragment;
  }

  /**
   * Only the id is kept; onViewReady fetches the details through refreshList.
   */
  public static SalesReportDetailsFragment newInstance(int receiptId){
    SalesReportDetailsFragment salesReportDetailsFragment = new SalesReportDetailsFragment();
    salesReportDetailsFragment.receiptID = receiptId;
    Bundle args = new Bundle();
    args.putInt("receipt_id", receiptId);
    salesReportDetailsFragment.setArguments(args);
    return salesReportDetailsFragment;
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_sales_report_details;
  }

  @Override
  public void onViewReady() {
    venueSalesReportActivity = (VenueSalesReportActivity) getActivity();
    adapter = new SalesReportDetailsAdapter(getContext());
    defaultRV.setAdapter(adapter);
    defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));
    // A recreated fragment reads the model or id back from its arguments.
    if (salesReportModel == null && getArguments() != null) {
      salesReportModel = new SalesReportModel().convertFromJson(getArguments().getString("sales_report_model"));
      receiptID = getArguments().getInt("receipt_id", receiptID);
    }
    // A model takes precedence over an id; with neither, or with an id of zero or less, the views
    // stay empty.
    if (salesReportModel != null)
      displayData(salesReportModel);
    else if (receiptID > 0)
      refreshList(receiptID);
  }

  /**
   * Flattens the receipt for the adapter: each order is followed, when it has add-ons, by a header
   * row and then its add-ons. For order A with add-ons x and y, and order B with none, the list
   * becomes A, header, x, y, B. A null orders list gives an empty list.
   */
  private ArrayList<ReceiptBreakdownModel> getAddOnOrders(SalesReportModel salesReportModel){
    ArrayList<ReceiptBreakdownModel> orders = new ArrayList<>();
    if (salesReportModel.orders != null)
      for (ReceiptBreakdownModel receiptBreakdownModel : salesReportModel.orders) {
        orders.add(receiptBreakdownModel);
        if (receiptBreakdownModel.addons_order != null && receiptBreakdownModel.addons_order.size() > 0) {
          ReceiptBreakdownModel model = new ReceiptBreakdownModel();
          model.name = getString(R.string.add_ons_header);
          // The header row gets only a name, price -1 and isAddOn true.
          model.price = -1;
          model.isAddOn = true;
          orders.add(model);
          for (ReceiptBreakdownModel addOn : receiptBreakdownModel.addons_order){
            // The flag is set on the add-on objects held by the model itself, not on copies.
            addOn.isAddOn = true;
            orders.add(addOn);
          }
        }
      }
    return orders;
  }

  private void refreshList(int receiptId){
    // No result is returned here; it arrives as a SalesReportDetailsResponse in onResponse, which
    // then calls displayData.
    SalesReport.getDefault()
        .show(getContext(), receiptId)
        .showLoadingDialog(getContext())
        .first();
  }

  private void displayData(SalesReportModel salesReportModel){
    customerNameTV.setText(salesReportModel.user_name);
    // A non-positive arrival_time shows "-"; otherwise the timestamp is formatted as day, short
    // month and year, then 12-hour time with a dot and an AM/PM marker.
    arrivalTimeTV.setText(getString(R.string.order_time_colon, salesReportModel.arrival_time <= 0 ? "-" : Utils.convertTimestampToDate(salesReportModel.arrival_time, "dd MMM yyyy, hh.mma")));
    totalTV.setText(Utils.getPriceFromDouble(getContext(), salesReportModel.currency, salesReportModel.sub_total));
    taxLabelTV.setText(getString(R.string.tax_percentage, salesReportModel.tax_rate));
    taxTV.setText(Utils.getPriceFromDouble(getContext(), salesReportModel.currency, salesReportModel.tax_amount));
    serviceChargeLabelTV.setText(getString(R.string.service_charge_percentage, salesReportModel.service_charge_rate));
    serviceChargeTV.setText(Utils.getPriceFromDouble(getContext(), salesReportModel.currency, salesReportModel.service_charge));
    roundingTV.setText(Utils.getPriceFromDouble(getContext(), salesReportModel.currency, salesReportModel.rounding));
    grandTotalTV.setText(Utils.getPriceFromDouble(getContext(), salesReportModel.currency, salesReportModel.actual_total));
    // The title is set only when an activity was attached at onViewReady.
    if (venueSalesReportActivity!=null)
      venueSalesReportActivity.setTitle(getString(R.string.receipt_id_colon, salesReportModel.receipt_id));
    adapter.setNewData(getAddOnOrders(salesReportModel));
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


  @Subscribe
  public void onResponse(SalesReport.SalesReportDetailsResponse response) {
    SingleTransformer transformer = response.getData(SingleTransformer.class);
    // A failed request shows the server message in a dialog and leaves the views as they were.
    if (transformer.status) {
      displayData((SalesReportModel) transformer.data);
    } else
      ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
  }
}
