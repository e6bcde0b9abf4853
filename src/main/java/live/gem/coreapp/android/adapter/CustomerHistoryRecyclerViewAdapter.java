/*
 * Lists bookings, each row showing the event or venue name, who made the booking, the check-in
 * time and when the booking was added. onBindViewHolder stores the booking in the holder and as
 * the row view's tag, and onClick hands that tag to the listener given through setClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.DateFormatter;

public class CustomerHistoryRecyclerViewAdapter extends BaseRecyclerViewAdapter<CustomerHistoryRecyclerViewAdapter.ViewHolder, BookingModel>
{


    public CustomerHistoryRecyclerViewAdapter(Context context)
    {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_customer_history));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.setItem(getItem(position));

        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);

        // A positive event_id selects the event's name. Otherwise the venue name is shown, which
        // needs venue.data to be present.
        if(holder.getItem().event_id > 0)
        {
            holder.nameTXT.setText(holder.getItem().event.data.name);
        }
        else
        {
            holder.nameTXT.setText(holder.getItem().venue.data.venue_name);
        }

        holder.bookedByTXT.setText("Booked by " + holder.getItem().customer.data.name);

        String timeFormat = "hh:mm a";
        // An empty or null arrived_at gives an empty time, so the row then reads "Checked in @"
        // followed by two spaces. Otherwise the pattern hh:mm a prints a 21:05 arrival as "09:05
        // PM".
        String time = TextUtils.isEmpty(holder.getItem().arrived_at) ? "" : DateFormatter.format(holder.getItem().arrived_at, timeFormat);

        holder.checkInTXT.setText("Checked in @" + "  " + time);
        // The pattern gives the short weekday before the time, such as "Mon @ 09:05 PM".
        holder.addedTXT.setText(DateFormatter.format(holder.getItem().timestamp, "EEE @ hh:mm a"));
    }


    @Override
    public void onClick(View view)
    {
        // Taps count only when the clicked view's id is adapterCON, and only while a listener is
        // set.
        if(view.getId() == R.id.adapterCON)
        {
            if(this.clickListener != null)
            {
                this.clickListener.onItemClick((BookingModel) view.getTag());
            }
        }
    }


    /**
     * getItem narrows the stored item to BookingModel.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder
    {
        @BindView(R.id.nameTXT)
        TextView nameTXT;


        @BindView(R.id.bookedByTXT)
        TextView bookedByTXT;


        @BindView(R.id.checkInTXT)
        TextView checkInTXT;


        @BindView(R.id.addedTXT)
        TextView addedTXT;


        public ViewHolder(View view)
        {
            super(view);
        }


        @Override
        public BookingModel getItem()
        {
            return (BookingModel) super.getItem();
        }
    }


    /**
     * Null until setClickListener is called, in which case taps are ignored.
     */
    private ClickListener clickListener;


    public void setClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public interface ClickListener
    {
        void onItemClick(BookingModel booking);
    }
}
