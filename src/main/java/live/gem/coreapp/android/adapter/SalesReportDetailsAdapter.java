/*
 * Lists the line items of a sales report in a RecyclerView, one `ReceiptBreakdownModel` per row.
 * The bind step sets the name and then chooses the price text and how the quantity is shown from
 * the item's own values. Rows are recycled, so every branch writes its view again.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.ReceiptBreakdownModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.Utils;

public class SalesReportDetailsAdapter extends BaseRecyclerViewAdapter<SalesReportDetailsAdapter.ViewHolder, ReceiptBreakdownModel> {


    public SalesReportDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getDefaultView(viewGroup, R.layout.adapter_sales_report_details));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        holder.nameTXT.setText(holder.getItem().name);

        // A price of zero or more is formatted with the item's currency. A negative price shows
        // blank.
        if (holder.getItem().price >= 0) {
            holder.priceTXT.setText(Utils.getPriceFromDouble(getContext(), holder.getItem().currency, holder.getItem().price));
        }else {
            // The text is cleared rather than left alone, so a recycled row does not show the
            // price of a previous item.
            holder.priceTXT.setText("");
        }

        // Add-on rows hide the quantity with INVISIBLE, which keeps its space in the layout. Other
        // rows show it with an "x" suffix, so a quantity of 3 reads "3x".
        if (holder.getItem().isAddOn){
            holder.quantityTXT.setVisibility(View.INVISIBLE);
        }else{
            holder.quantityTXT.setText(holder.getItem().quantity +"x");
            // The view is made visible again because a recycled holder may have been hidden by an
            // add-on row.
            holder.quantityTXT.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.quantityTXT)
        TextView quantityTXT;

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        @BindView(R.id.priceTXT)
        TextView priceTXT;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public ReceiptBreakdownModel getItem() {
            return (ReceiptBreakdownModel) super.getItem();
        }
    }
}
