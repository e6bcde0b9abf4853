/*
 * Shows a list of events, each row with a logo and four controls: floor, reservation, performance
 * and edit. Binding a row stores the row's event in the holder and as the tag of each control, and
 * it makes the adapter the click listener of all four. On a click, onClick reads the event from
 * the tag of the clicked view and uses the view id to pick one ClickListener callback. No callback
 * runs until setClickListener has supplied a listener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;

public class CalendarEventListViewAdapter extends BaseListViewAdapter<CalendarEventListViewAdapter.ViewHolder, EventModel> {

    /**
     * Optional receiver of the four row actions. While it is null, clicks are ignored.
     */
    private ClickListener clickListener;

    public CalendarEventListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row uses the same layout, so no view-type choice is made here.
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_venue_event));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));

        // The app logo is shown while the event's logo loads, and it stays if the load fails.
        GlideApp.with(getContext()).load(holder.getItem().getLogo()).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(holder.imageIV);

        // Each control carries its own event in its tag. Recycled rows are re-tagged on every
        // bind, so a click always reports the event currently shown.
        holder.floorBTN.setTag(holder.getItem());
        holder.reservationBTN.setTag(holder.getItem());
        holder.performanceBTN.setTag(holder.getItem());
        holder.editBTN.setTag(holder.getItem());

        // The adapter itself is the listener of every control, so onClick must tell the controls
        // apart by view id.
        holder.floorBTN.setOnClickListener(this);
        holder.reservationBTN.setOnClickListener(this);
        holder.performanceBTN.setOnClickListener(this);
        holder.editBTN.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is checked when the click happens, so a listener set after binding still
        // receives clicks.
        if (clickListener != null) {
            switch (view.getId()) {
                case R.id.floorBTN:
                    clickListener.onFloorClick((EventModel) view.getTag());
                    break;

                case R.id.reservationBTN:
                    clickListener.onReservationClick((EventModel) view.getTag());
                    break;

                case R.id.performanceBTN:
                    clickListener.onPerformanceClick((EventModel) view.getTag());
                    break;

                case R.id.editBTN:
                    // Only the edit action also passes the clicked view, for example so the
                    // receiver can position something next to it.
                    clickListener.onEditClick((EventModel) view.getTag(), view);
                    break;
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A receiver needs all four callbacks, one per control in a row.
     */
    public interface ClickListener {
        void onFloorClick(EventModel event);
        void onReservationClick(EventModel event);
        void onPerformanceClick(EventModel event);
        void onEditClick(EventModel event, View view);
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        @BindView(R.id.imageIV)
        ImageView imageIV;
        @BindView(R.id.floorBTN)
        TextView floorBTN;
        @BindView(R.id.reservationBTN)
        TextView reservationBTN;
        @BindView(R.id.performanceBTN)
        TextView performanceBTN;
        @BindView(R.id.editBTN)
        View editBTN;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Narrows the base holder's item to the event type that onBindViewHolder stores.
         */
        @Override
        public EventModel getItem() {
            return (EventModel) super.getItem();
        }
    }
}
