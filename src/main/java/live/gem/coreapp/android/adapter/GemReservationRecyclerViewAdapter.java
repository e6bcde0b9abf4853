/*
 * Shows reservations in a RecyclerView, one row per BookingModel, with the guest's avatar, name, a
 * time, party size, table and status. onBindViewHolder stores the booking as the row view's tag
 * and registers the adapter as its click handler. onClick reads that tag back and passes it to the
 * ClickListener, but only for a view whose id is adapterCON. Rows whose table id is 0 get a red
 * background and are marked selected.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.StringFormatter;

import java.util.Locale;

public class GemReservationRecyclerViewAdapter extends BaseRecyclerViewAdapter<GemReservationRecyclerViewAdapter.ViewHolder, BookingModel> {

    private ClickListener clickListener;

    public GemReservationRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public GemReservationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GemReservationRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_gem_reservation));
    }

    @Override
    public void onBindViewHolder(GemReservationRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        // The tag carries the booking to onClick, which only receives the clicked view.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);

        // The placeholder shows while the avatar loads and also when loading fails.
        GlideApp.with(getContext())
                .load(holder.getItem().user.data.getAvatar())
                .placeholder(R.drawable.placeholder_profile)
                .error(R.drawable.placeholder_profile)
                .into(holder.profileCIV);

        // A package_id of 0 hides the booking-type label; any other value shows it.
        holder.bookingTypeTXT.setVisibility(holder.getItem().package_id == 0 ? View.GONE : View.VISIBLE);

        holder.nameTXT.setText(holder.getItem().user.data.name);
        // Arrived guests show their arrival time under the check-in label, and all others show the
        // booking time; both use the "hh:mm a" pattern.
        if (holder.getItem().arrival_status.equalsIgnoreCase("arrived")) {
            holder.timeLabelTXT.setText(R.string.check_in_time);
            holder.timeTXT.setText(DateFormatter.format(holder.getItem().arrived_at, "hh:mm a"));
        } else {
            holder.timeLabelTXT.setText(R.string.booking_time);
            holder.timeTXT.setText(DateFormatter.format(holder.getItem().booking_date, "hh:mm a"));
        }
        holder.paxTXT.setText(String.valueOf(holder.getItem().pax));
        holder.tableTXT.setText(StringFormatter.clean(holder.getItem().table.data.name, "No table assigned."));

        // Reset on every bind because a recycled row may have been hidden by the default branch
        // for an earlier booking.
        holder.statusCON.setVisibility(View.VISIBLE);
        // Upper-casing with Locale.ROOT lets "confirmed" match CONFIRMED on any device locale; any
        // unlisted status hides the whole status container.
        switch (holder.getItem().booking_status.toUpperCase(Locale.ROOT)) {
            case "CONFIRMED":
                holder.statusTXT.setText("Booking Confirmed");
                break;
            case "CHECKED_IN":
                holder.statusTXT.setText("Checked-In");
                break;
            case "CANCELLED":
                holder.statusTXT.setText("Booking Cancelled");
                break;
            case "PENDING":
                holder.statusTXT.setText("Pending");
                break;
            default:
                holder.statusCON.setVisibility(View.GONE);
        }

        // Both the colour and the selected state are set on every bind, so a recycled row never
        // keeps an earlier booking's look; table id 0 gives error_red and selected, any other id
        // gives white_transparent and not selected.
        holder.getBaseView().setBackgroundColor(ActivityCompat.getColor(getContext(), holder.getItem().table.data.id == 0 ? R.color.error_red : R.color.white_transparent));
        holder.getBaseView().setSelected(holder.getItem().table.data.id == 0);
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the view with id adapterCON are passed on; other views using this
        // handler are ignored, as are all clicks when no listener is set.
        if (v.getId() == R.id.adapterCON) {
            if (clickListener != null)
                clickListener.onItemClick((BookingModel) v.getTag());
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(BookingModel item);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.profileCIV)
        ImageView profileCIV;
        @BindView(R.id.bookingTypeTXT)
        TextView bookingTypeTXT;
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.timeTXT)
        TextView timeTXT;
        @BindView(R.id.paxTXT)
        TextView paxTXT;
        @BindView(R.id.tableTXT)
        TextView tableTXT;
        @BindView(R.id.statusCON)
        View statusCON;
        @BindView(R.id.statusTXT)
        TextView statusTXT;
        @BindView(R.id.timeLabelTXT)
        TextView timeLabelTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public BookingModel getItem() {
            return (BookingModel) super.getItem();
        }
    }
}
