/*
 * Shows bookings in a RecyclerView, one row each with customer name, booking time, pax count and
 * table. The isPerformance flag, fixed when the adapter is built, decides the status line. Without
 * it, the line shows a closed or cancelled state and the row turns red when no table is assigned;
 * with it, the line shows the booking's grand total. A row click passes its BookingModel to an
 * optional ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class WalkInReservationRecyclerViewAdapter extends BaseRecyclerViewAdapter<WalkInReservationRecyclerViewAdapter.ViewHolder, BookingModel> {
    private ClickListener clickListener;
    /**
     * Set only through the constructor, so every row in one adapter uses the same mode.
     */
    boolean isPerformance = false;

    public WalkInReservationRecyclerViewAdapter(Context context, boolean isPerformance) {
        super(context);
        this.isPerformance = isPerformance;
    }

    public WalkInReservationRecyclerViewAdapter(Context context) {
        this(context, false);
    }

    @Override
    public WalkInReservationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalkInReservationRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_walk_in_reservation));
    }

    @Override
    public void onBindViewHolder(final WalkInReservationRecyclerViewAdapter.ViewHolder view, int position) {
        view.setItem(getItem(position));
        view.getBaseView().setTag(view.getItem());
        view.getBaseView().setOnClickListener(this);
        view.nameTXT.setText(view.getItem().customer_name);
        // The formatted date is upper-cased, so the month name and the am/pm marker come out in
        // capitals.
        view.arrivalTXT.setText("Booking Time: " + DateFormatter.format(view.getItem().booking_date, "dd MMM yyyy. hh:mma").toUpperCase());
        view.paxTXT.setText("Number of pax: " + view.getItem().pax);
        // Falls back to "No table assigned." when the table name cleans to nothing. table.data
        // must not be null here or in the background check below.
        view.tableTXT.setText("Table: " + StringFormatter.clean(view.getItem().table.data.name, "No table assigned."));
        // Both status views are hidden first because holders are reused, and a row would otherwise
        // keep the status of the booking shown before it.
        view.statusLBL.setVisibility(View.GONE);
        view.statusTXT.setVisibility(View.GONE);
        if (!isPerformance) {
            if (view.getItem().is_closed) {
                view.statusTXT.setText("Table Closed");
                view.statusLBL.setVisibility(View.VISIBLE);
                view.statusTXT.setVisibility(View.VISIBLE);
            }
            // This check runs after the closed check, so a booking that is both closed and
            // cancelled shows "Booking Cancelled".
            if (view.getItem().isCancelled()) {
                view.statusTXT.setText("Booking Cancelled");
                view.statusLBL.setVisibility(View.VISIBLE);
                view.statusTXT.setVisibility(View.VISIBLE);
            }
            // A table id of 0 marks a booking with no table, and its row is painted error red. The
            // background is set only in this branch.
            view.getBaseView().setBackgroundColor(ActivityCompat.getColor(getContext(), ((VenueFurnitureModel) view.getItem().table.data).id == 0 ? R.color.error_red : R.color.white_transparent));
        } else {
            // In performance mode the status row always shows: the label gets the amount text and
            // the value gets grand_total formatted in the booking's currency.
            view.statusTXT.setText(CurrencyFormatter.format(view.getItem().currency, view.getItem().grand_total));
            view.statusLBL.setText(getContext().getResources().getString(R.string.amount_colon));
            view.statusLBL.setVisibility(View.VISIBLE);
            view.statusTXT.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on a view with id adapterCON reach the listener, and only once one is set;
        // the booking comes from the tag set on the row in onBindViewHolder.
        switch (view.getId()) {
            case R.id.adapterCON:
                if (clickListener != null) clickListener.onItemClick((BookingModel) view.getTag());
                break;
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.arrivalTXT)
        TextView arrivalTXT;
        @BindView(R.id.paxTXT)
        TextView paxTXT;
        @BindView(R.id.tableTXT)
        TextView tableTXT;
        @BindView(R.id.statusLBL)
        TextView statusLBL;
        @BindView(R.id.statusTXT)
        TextView statusTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public BookingModel getItem() {
            return (BookingModel) super.getItem();
        }
    }

    public interface ClickListener {
        public void onItemClick(BookingModel object);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
