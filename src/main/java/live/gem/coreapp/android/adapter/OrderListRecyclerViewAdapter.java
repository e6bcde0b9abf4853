/*
 * Shows orders in a RecyclerView and keeps the list and the on-screen rows in step. Each change to
 * the backing list from `getData()` is followed at once by the matching `notifyItem*` call, so
 * that inserts and updates animate. `onBindViewHolder` fills each row from its `OrderModel` and
 * tags the row's container with that model. It also registers the adapter as the container's click
 * handler, so `onClick` can get the model back from the tag and pass it to the `ClickListener`
 * that was set, if there is one.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.OrderModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

public class OrderListRecyclerViewAdapter extends BaseRecyclerViewAdapter<OrderListRecyclerViewAdapter.ViewHolder, OrderModel> {

    //CLICK LISTENER
    private ClickListener clickListener;

    //ADD DATA AT A SPECIFIC POSITION
    public void addNewDataAt(OrderModel model, int position){
        // `position` must be between 0 and the current size, or `List.add` throws before any
        // notify happens.
        getData().add(position, model);
        notifyItemInserted(position);
    }

    //ADD NEW DATA WITH ANIMATION
    @Override
    public void addNewData (List <OrderModel> list){
        // The old size is where the new block begins. For example, 3 existing orders plus 2 new
        // ones give `notifyItemRangeInserted(3, 2)`.
        int oldSize = getData().size();
        int totalAdd = 0;

        for (OrderModel model : list) {
            getData().add(model);
            totalAdd++;
        }

        // An empty list reports an insert of 0 items.
        notifyItemRangeInserted(oldSize, totalAdd);
    }

    //FULL FILL AN ORDER
    public boolean fulFilledOrder(OrderModel model){
        for (OrderModel order:getData()) {
            if (model.receipt_id == order.receipt_id){
                int position = getData().indexOf(order);
                // Returning right after `set` means the list is never iterated again after it
                // changes.
                getData().set(position, model);
                notifyItemChanged(position);
                return true;
            }
        }
        return false;
    }

    public OrderListRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getDefaultView(viewGroup, R.layout.adapter_order_list));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        // The tag carries the bound model, so `onClick` can read it without looking up the
        // position.
        holder.adapterCON.setTag(holder.getItem());
        holder.adapterCON.setOnClickListener(this);

        holder.nameTXT.setText(holder.getItem().customer_name);
        holder.dateTXT.setText(String.format(getContext().getString(R.string.order_time_value_value),  holder.getItem().order_time));
        holder.tableTXT.setText(String.format(getContext().getString(R.string.table_value), holder.getItem().table));
        holder.statusTXT.setText(holder.getItem().order_status);

        // Only "Pending" and "Fulfilled" change the container's selected state. Any other status
        // leaves it as it was.
        switch (holder.getItem().order_status){
            case "Pending":
                holder.adapterCON.setSelected(false);
                break;
            case "Fulfilled":
                holder.adapterCON.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clicks are passed on only for the container, and only when a listener has been set.
            case R.id.adapterCON:
                if (clickListener != null) {
                    clickListener.onItemClick((OrderModel) v.getTag());
                }
                break;
        }
    }

    //ON CLICK INTERFACE
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(OrderModel app);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.adapterCON)
        LinearLayout adapterCON;

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        @BindView(R.id.dateTXT)
        TextView dateTXT;

        @BindView(R.id.tableTXT)
        TextView tableTXT;

        @BindView(R.id.statusTXT)
        TextView statusTXT;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public OrderModel getItem() {
            return (OrderModel) super.getItem();
        }
    }
}
