/*
 * Lists events as rows showing a logo, name, date and time, and passes a tapped row's event to one
 * optional listener. Each bind stores the event on the holder and as the row view's tag. The
 * adapter itself is the click handler for all rows and reads the event back from the tapped view's
 * tag.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.GlideApp;

public class EventRecyclerViewAdapter extends BaseRecyclerViewAdapter<EventRecyclerViewAdapter.ViewHolder, EventModel> {

    public interface ClickListener {
        void onItemClick(EventModel value);
    }

    private ClickListener clickListener;

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        // TODO: make sure to add all the view reference to the layout here
        @BindView(R.id.imageIV)
        ImageView imageIV;
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.dateTXT)
        TextView dateTXT;
        @BindView(R.id.timeTXT)
        TextView timeTXT;

        /**
         * This should be used by adapter  inherit this ViewHolder
         * This should call super first before the declarations
         *
         * @param view the parent base view of the layout
         */
        public ViewHolder(View view) {
            super(view);
        }

        /****** Overrides the getItem to automatically cast **/
        public EventModel getItem() {
            return (EventModel) super.getItem();
        }
    }

    public EventRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public EventRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_event));
    }

    @Override
    public void onBindViewHolder(@NonNull EventRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        // Glide shows app_logo while the logo loads and also if loading fails, so a reused row
        // shows app_logo rather than the previous event's image until the new one arrives.
        GlideApp.with(getContext()).load(holder.getItem().getLogo()).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(holder.imageIV);
        holder.nameTXT.setText(holder.getItem().name);
        // Date and time both come from event_date. In standard Java pattern letters this line
        // gives weekday, day, month name and year, and the next line gives only the 12-hour hour
        // with its AM/PM marker, so minutes are not shown.
        holder.dateTXT.setText(DateFormatter.format(holder.getItem().event_date, "EEEE dd MMMM yyyy"));
        holder.timeTXT.setText(DateFormatter.format(holder.getItem().event_date, "hh a"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on any view whose id is not adapterCON are ignored, and with no listener set
            // a tap does nothing.
            case R.id.adapterCON:
                if (clickListener != null)
                    clickListener.onItemClick((EventModel) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
