package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

/**
 * Lists floor plans by name and reports a tap on a row as the FloorPlanModel bound to that row.
 */
public class DashboardFloorRecyclerViewAdapter extends BaseRecyclerViewAdapter<DashboardFloorRecyclerViewAdapter.ViewHolder, FloorPlanModel> {

    public interface ClickListener {
        void onItemClick(FloorPlanModel value);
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
        public FloorPlanModel getItem() {
            return (FloorPlanModel) super.getItem();
        }
    }

    public DashboardFloorRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DashboardFloorRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is never consulted.
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_dashboard_floor));
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardFloorRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        // One listener serves all rows, so the bound item is kept as the row view's tag. A
        // recycled view gets its tag overwritten on each bind, so a tap always reports the item it
        // currently shows.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view whose id is adapterCON is handled; if the row root has any other id,
            // taps do nothing.
            case R.id.adapterCON:
                // With no listener set, taps are silently dropped.
                if (clickListener != null)
                    clickListener.onItemClick((FloorPlanModel) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
