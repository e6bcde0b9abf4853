package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.SampleModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

/**
 * Lists SampleModel names and reports a tap on a row as the model bound to it.
 */
public class DefaultRecyclerViewAdapter extends BaseRecyclerViewAdapter<DefaultRecyclerViewAdapter.ViewHolder, SampleModel> {

    public interface ClickListener {
        void onItemClick(SampleModel value);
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
        public SampleModel getItem() {
            return (SampleModel) super.getItem();
        }
    }

    public DefaultRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DefaultRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses adapter_default; viewType is never consulted.
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_default));
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        // One listener serves all rows, so the bound item is kept as the row view's tag. Rebinding
        // a recycled view overwrites it, so a tap reports the current item.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view whose id is adapterCON is handled; other ids are ignored.
            case R.id.adapterCON:
                // With no listener set, taps are dropped.
                if (clickListener != null)
                    clickListener.onItemClick((SampleModel) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
