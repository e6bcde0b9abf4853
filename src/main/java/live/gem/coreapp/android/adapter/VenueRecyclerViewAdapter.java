/*
 * Lists venues in a RecyclerView, showing each venue's name in a row. Binding stores the venue on
 * the row view and makes the adapter its click handler. onClick passes that venue to an optional
 * ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

public class VenueRecyclerViewAdapter extends BaseRecyclerViewAdapter<VenueRecyclerViewAdapter.ViewHolder, VenueModel> {
    private ClickListener clickListener;

    public VenueRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public VenueRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VenueRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_venue));
    }

    @Override
    public void onBindViewHolder(final VenueRecyclerViewAdapter.ViewHolder view, int position) {
        view.setItem(getItem(position));
        // The venue is kept on the row view itself so onClick can get it without looking up the
        // position.
        view.getBaseView().setTag(view.getItem());
        view.getBaseView().setOnClickListener(this);
        view.nameTXT.setText(view.getItem().venue_name);
    }

    @Override
    public void onClick(View view) {
        // Only a click whose view id is adapterCON is passed on, and only if a listener has been
        // set; a null listener drops the click.
        switch (view.getId()) {
            case R.id.adapterCON:
                if (clickListener != null) clickListener.onItemClick((VenueModel) view.getTag());
                break;
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.nameTXT)
        TextView nameTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public VenueModel getItem() {
            return (VenueModel) super.getItem();
        }
    }

    public interface ClickListener {
        public void onItemClick(VenueModel object);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
