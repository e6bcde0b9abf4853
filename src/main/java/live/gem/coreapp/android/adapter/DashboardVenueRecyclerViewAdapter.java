package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

/**
 * Lists venues by venue_name and reports a tap on a row as the VenueModel bound to that row.
 */
public class DashboardVenueRecyclerViewAdapter extends BaseRecyclerViewAdapter<DashboardVenueRecyclerViewAdapter.ViewHolder, VenueModel> {

    public interface ClickListener {
        void onItemClick(VenueModel value);
    }

    private ClickListener clickListener;

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        // TODO: make sure to add all the view reference to the layout here
        @BindView(R.id.nameTXT)
        TextView nameTXT;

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
        public VenueModel getItem() {
            return (VenueModel) super.getItem();
        }
    }

    public DashboardVenueRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DashboardVenueRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is never consulted.
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_dashboard_venue));
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardVenueRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        // One listener serves all rows, so the bound item is kept as the row view's tag. Rebinding
        // a recycled view overwrites the tag, so a tap reports the venue the row currently shows.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().venue_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view whose id is adapterCON is handled; if the row root has another id, taps
            // do nothing.
            case R.id.adapterCON:
                // With no listener set, taps are dropped.
                if (clickListener != null)
                    clickListener.onItemClick((VenueModel) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
