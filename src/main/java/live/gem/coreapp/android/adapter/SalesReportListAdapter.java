/*
 * Lists sales report entries in a RecyclerView, inflating adapter_sales_report for each row and
 * filling receipt id, arrival time, amount and avatar from its SalesReportModel. Every bind stores
 * the model as the row root's tag and makes this adapter the click handler. onClick lets the base
 * class handle the click first, then passes the tagged model to an optional ClickListener.
 * isDataUnique lets the base class reject entries whose receipt_id is already present.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.Utils;

public class SalesReportListAdapter extends BaseRecyclerViewAdapter<SalesReportListAdapter.ViewHolder, SalesReportModel> {

    /**
     * Optional; while null, row clicks still reach the base class but no item callback fires.
     */
    private ClickListener clickListener;

    public SalesReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_sales_report));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //set value
        holder.setItem(getItem(position));
        holder.receiptTV.setText(getContext().getString(R.string.receipt_id_colon, holder.getItem().receipt_id));
        // A non-positive arrival_time counts as unset and shows "-"; otherwise it is rendered as
        // 12-hour time, such as 02:05 PM, with the "hh:mm a" pattern.
        holder.arrivalTimeTV.setText(getContext().getString(R.string.order_time_colon, holder.getItem().arrival_time <= 0 ? "-" : Utils.convertTimestampToDate(holder.getItem().arrival_time, "hh:mm a")));
        // The price is formatted with the item's own currency, so rows in different currencies can
        // sit in one list.
        holder.amountTV.setText(getContext().getString(R.string.amount_colon_insert, Utils.getPriceFromDouble(getContext(), holder.getItem().currency, holder.getItem().actual_total)));
        // Glide shows the default chat avatar until the image loads; avatar is dereferenced, so it
        // must be non-null for every item.
        GlideApp.with(getContext()).load(holder.getItem().avatar.full_path).placeholder(R.drawable.ic_chat_default_avatar).into(holder.imageIV);

        //action
        holder.getBaseView().setTag(getItem(position));
        holder.getBaseView().setOnClickListener(this);
    }

    @Override
    protected boolean isDataUnique(SalesReportModel data) {
        // Linear scan over the current data, returning false at the first entry with the same
        // receipt_id; an empty list therefore always yields true.
        for (SalesReportModel salesReportModel : getData()) {
            if (data.receipt_id == salesReportModel.receipt_id) {
                return false;
            }
        }

        return true;
    }

    /**
     * Its view fields are filled by the matching ViewBinding class, not in the constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.imageIV)
        ImageView imageIV;
        @BindView(R.id.receiptTV)
        TextView receiptTV;
        @BindView(R.id.arrivalTimeTV)
        TextView arrivalTimeTV;
        @BindView(R.id.amountTV)
        TextView amountTV;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public SalesReportModel getItem() {
            return (SalesReportModel) super.getItem();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click before the item callback runs.
        super.onClick(view);

        if (clickListener != null) {
            // The cast relies on the row root's tag, which onBindViewHolder always sets to a
            // SalesReportModel.
            clickListener.onItemClick((SalesReportModel) view.getTag());
        }
    }

    //interface
    public interface ClickListener {
        void onItemClick(SalesReportModel item);
    }
}
