/*
 * Shows settlement records in a RecyclerView, one adapter_settlement row per SettlementModel, with
 * payment date, bank name, account number, status, reference number and amount. Each bind puts the
 * model on the row root as its tag and makes this adapter the root's click listener. onClick
 * reacts only to a view with id adapterCON and hands the tagged object to an optional
 * ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BillingModel;
import live.gem.coreapp.data.model.api.SettlementModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;

public class SettlementRecyclerViewAdapter extends BaseRecyclerViewAdapter<SettlementRecyclerViewAdapter.ViewHolder, SettlementModel> {

    /**
     * Optional; when null, clicks on rows do nothing.
     */
    private ClickListener clickListener;

    public SettlementRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_settlement));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //set value
        holder.setItem(getItem(position));
        // Set on every bind because a recycled row view keeps the tag of whatever row it showed
        // before.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        // payment_date is parsed with the "yyyy-MM-dd" pattern and rewritten as "MMM dd, yyyy",
        // giving a short month name, a two-digit day and a four-digit year.
        holder.dateTXT.setText(DateFormatter.format(holder.getItem().payment_date, "yyyy-MM-dd", "MMM dd, yyyy"));
        holder.bankNameTXT.setText(holder.getItem().bank_name);
        holder.accountNumberTXT.setText(holder.getItem().bank_account_no);
        // status is uppercased for display, so it must be non-null for every item.
        holder.statusTXT.setText(holder.getItem().status.toUpperCase());
        // remarkTXT shows the reference number, not a separate remark field.
        holder.remarkTXT.setText(holder.getItem().reference_number);
        // The currency code is fixed to MYR here; no currency is taken from the item.
        holder.amountTXT.setText(CurrencyFormatter.format("MYR", holder.getItem().total_amount));
    }

    @Override
    public void onClick(View view) {
        // Only a view whose id is adapterCON is handled; any other id falls through with no
        // callback.
        switch (view.getId()) {
            case R.id.adapterCON: {

                if (this.clickListener != null) {
                    this.clickListener.onItemClick((BillingModel) view.getTag());
                }

                break;
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.dateTXT)
        TextView dateTXT;
        @BindView(R.id.bankNameTXT)
        TextView bankNameTXT;
        @BindView(R.id.amountTXT)
        TextView amountTXT;
        @BindView(R.id.accountNumberTXT)
        TextView accountNumberTXT;
        @BindView(R.id.statusTXT)
        TextView statusTXT;
        @BindView(R.id.remarkTXT)
        TextView remarkTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public SettlementModel getItem() {
            return (SettlementModel) super.getItem();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //interface
    public interface ClickListener {
        void onItemClick(BillingModel billing);
    }
}
