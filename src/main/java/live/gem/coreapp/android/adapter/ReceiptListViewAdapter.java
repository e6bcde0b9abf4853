/*
 * Shows receipts in a list built on `BaseListViewAdapter`. It does this through the base's create
 * and bind hooks: one hook inflates the receipt row layout, and the other copies a
 * `ReceiptModel`'s code, currency, formatted amount, date and time into the holder's text views.
 * The holder stores the bound model, so `getItem()` on the holder returns it already cast to
 * `ReceiptModel`.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.ReceiptModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;

public class ReceiptListViewAdapter extends BaseListViewAdapter<ReceiptListViewAdapter.ViewHolder, ReceiptModel> {

    //CLICK LISTENER
    private ClickListener clickListener;

    public ReceiptListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(getDefaultView(viewGroup, R.layout.adapter_receipt));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        holder.nameTXT.setText(holder.getItem().code);
        holder.currencyTXT.setText(holder.getItem().currency);
        // The amount is turned into a double before formatting, and it must not be null.
        holder.amountTXT.setText(CurrencyFormatter.format(holder.getItem().amount.doubleValue()));
        holder.dateTXT.setText(holder.getItem().date);
        holder.timeTXT.setText(holder.getItem().time);
    }


    //ON CLICK INTERFACE
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(ReceiptModel receiptModel);
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        @BindView(R.id.currencyTXT)
        TextView currencyTXT;

        @BindView(R.id.amountTXT)
        TextView amountTXT;

        @BindView(R.id.dateTXT)
        TextView dateTXT;

        @BindView(R.id.timeTXT)
        TextView timeTXT;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public ReceiptModel getItem() {
            return (ReceiptModel) super.getItem();
        }
    }
}
