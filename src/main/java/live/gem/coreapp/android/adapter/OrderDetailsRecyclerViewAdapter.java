/*
 * Lists the items of an order grouped by status, with a status header above the first item of each
 * run. Each Pending item has a tick box that reports the item to the ClickListener. Binding builds
 * a coloured description from the addons and the note. movePendingToFulfilled moves an item to
 * just after the last Pending entry and then rebinds every row, so headers and dividers follow the
 * new order.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Objects;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.OrderModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class OrderDetailsRecyclerViewAdapter extends BaseRecyclerViewAdapter<OrderDetailsRecyclerViewAdapter.ViewHolder, OrderModel.Data> {

    private ClickListener clickListener;

    public OrderDetailsRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderDetailsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailsRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_order_details));
    }

    @Override
    public void onBindViewHolder(OrderDetailsRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.setItem(getItem(position));

        // status header only on the first item of each status group
        boolean isHeader = !(position > 0 && Objects.equals(getData().get(position - 1).status, holder.getItem().status));
        holder.statusTXT.setVisibility(isHeader ? View.VISIBLE : View.GONE);

        // divider hidden on the last item of a status group that is followed by another group
        boolean isClosing = !(getData().size() > position + 1 && !Objects.equals(getData().get(position + 1).status, holder.getItem().status));
        holder.dividerCON.setVisibility(isClosing ? View.VISIBLE : View.GONE);

        // Only Pending rows get a tag and a click listener. Fulfilled rows drop the listener, so a
        // reused holder that was Pending cannot report a tap.
        switch (holder.getItem().status) {
            case "Pending":
                holder.checkboxIV.setTag(holder.getItem());
                holder.checkboxIV.setOnClickListener(this);
                holder.checkboxIV.setImageResource(R.drawable.icon_checkbox_unchecked);
                break;
            case "Fulfilled":
                holder.checkboxIV.setImageResource(R.drawable.icon_checkbox_checked);
                holder.checkboxIV.setOnClickListener(null);
                break;
        }

        holder.nameTXT.setText(holder.getItem().menu_name);
        holder.statusTXT.setText(holder.getItem().status);
        holder.qtyTXT.setText(holder.getItem().quantity);
        GlideApp.with(getContext()).load(holder.getItem().image).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(holder.logoIV);

        // The description is built from up to two blocks, the addon list and the note, each with a
        // header tinted rgb(128, 159, 221).
        SpannableStringBuilder descriptionSS = new SpannableStringBuilder();
        if (holder.getItem().addons != null && holder.getItem().addons.size() > 0) {
            SpannableStringBuilder tmpSB = new SpannableStringBuilder();
            ForegroundColorSpan headerFCS = new ForegroundColorSpan(Color.rgb(128, 159, 221));
            String headerText = holder.getItem().addon_title;
            tmpSB.append(headerText + "\n");
            // The span covers just the header text, not the newline after it. It is measured from
            // index 0 of the block's own builder, before the block joins descriptionSS.
            tmpSB.setSpan(headerFCS, 0, headerText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            for (OrderModel.Data.DescriptionDetail item : holder.getItem().addons) {
                String str = String.format("%s%s\n", "\u2022", item.name);
                tmpSB.append(str);
            }
            descriptionSS.append(tmpSB);
        }
        if (!StringFormatter.isEmpty(holder.getItem().addon_note)) {
            SpannableStringBuilder tmpSB = new SpannableStringBuilder();
            ForegroundColorSpan headerFCS = new ForegroundColorSpan(Color.rgb(128, 159, 221));
            if (descriptionSS.length() > 0) {
                // The blank line goes into descriptionSS rather than into the note block, so the
                // note header span still starts at index 0 of its block.
                descriptionSS.append("\n");
            }
            String headerText = getContext().getString(R.string.note);
            tmpSB.append(headerText + "\n");
            tmpSB.append(holder.getItem().addon_note);
            tmpSB.setSpan(headerFCS, 0, headerText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            descriptionSS.append(tmpSB);
        }
        holder.descriptionTXT.setText(descriptionSS);
        // When neither block was added the text is empty, so the description and its divider are
        // hidden. Both branches set visibility because holders are reused.
        if (StringFormatter.isEmpty(holder.descriptionTXT.getText().toString())) {
            holder.descriptionTXT.setVisibility(View.GONE);
            holder.dividerName.setVisibility(View.GONE);
        } else {
            holder.descriptionTXT.setVisibility(View.VISIBLE);
            holder.dividerName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on menu_id and returns the first match, or null when none matches.
     */
    public OrderModel.Data getObjectById(int id) {
        for (OrderModel.Data data : getData()) {
            if (data.menu_id == id) {
                return data;
            }
        }
        return null;
    }

    /**
     * Removes the item, marks it Fulfilled and reinserts it after the last Pending entry. For
     * example, with [Pending, Pending, Fulfilled] and the item at index 0, removal leaves
     * [Pending, Fulfilled], getLastPendingIndex gives 1, and the list becomes [Pending, Fulfilled,
     * Fulfilled].
     */
    public void movePendingToFulfilled(int menu_id) {
        OrderModel.Data data = getObjectById(menu_id);

        int index = getData().indexOf(data);
        getData().remove(index);
        notifyItemRemoved(index);
        data.status = "Fulfilled";
        getData().add(getLastPendingIndex(), data);
        // This second call returns the same index, because the inserted item is Fulfilled and the
        // scan still stops at the same Pending entry.
        notifyItemInserted(getLastPendingIndex());
        // Rebinds every row so isHeader, isClosing and the checkbox state are worked out again
        // around the moved item.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Scans from the end for the last Pending item and returns the slot after it. Returns 0 when
     * no item is Pending.
     */
    private int getLastPendingIndex() {
        int index = getItemCount() - 1;
        while (index >= 0) {
            if (getData().get(index).status.equals("Pending")) {
                return index + 1;
            }
            index--;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkboxIV:
                // The tag is the Pending item set during binding. When no listener is set, the tap
                // is ignored.
                if (clickListener != null)
                    clickListener.onItemClick((OrderModel.Data) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(OrderModel.Data data);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.statusTXT)
        TextView statusTXT;
        @BindView(R.id.qtyTXT)
        TextView qtyTXT;
        @BindView(R.id.logoIV)
        ImageView logoIV;
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.checkboxIV)
        ImageView checkboxIV;
        @BindView(R.id.descriptionTXT)
        TextView descriptionTXT;
        @BindView(R.id.divider_name)
        View dividerName;
        @BindView(R.id.dividerCON)
        View dividerCON;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public OrderModel.Data getItem() {
            return (OrderModel.Data) super.getItem();
        }

    }

}
