/*
 * Lists receipts in a RecyclerView and reports taps on them. `onBindViewHolder` tags each row's
 * base view with its `ReceiptModel` and makes the adapter the row's click handler. `onClick` first
 * runs the base class's handling. Then, when the clicked view's id is `adapterCON`, it reads the
 * model from the tag and passes it to the `ClickListener`, if one is set.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.ReceiptModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;

public class ReceiptRecyclerViewAdapter extends BaseRecyclerViewAdapter<ReceiptRecyclerViewAdapter.ViewHolder, ReceiptModel> {

    //CLICK LISTENER
    private ClickListener clickListener;


    public ReceiptRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getDefaultView(viewGroup, R.layout.adapter_receipt_list));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        // The tag is how `onClick` finds the receipt, so it must be set on the same view that gets
        // the click handler.
        holder.getBaseView().setTag(getItem(position));
        holder.getBaseView().setOnClickListener(this);

        // The id is shown with a hash prefix. An id of 42 appears as "#42".
        holder.idTXT.setText("#" + holder.getItem().id);
        holder.priceTXT.setText(CurrencyFormatter.format(holder.getItem().currency, holder.getItem().actual_total));
    }

    //ON CLICK INTERFACE
    public void setClickListener(ReceiptRecyclerViewAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before it is passed to this adapter's listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.adapterCON:
                if (clickListener != null) {
                    clickListener.onItemClick((ReceiptModel) v.getTag());
                }
                break;
        }
    }

    public interface ClickListener {
        void onItemClick(ReceiptModel app);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.idTXT)
        TextView idTXT;

        @BindView(R.id.priceTXT)
        TextView priceTXT;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public ReceiptModel getItem() {
            return (ReceiptModel) super.getItem();
        }
    }
}
