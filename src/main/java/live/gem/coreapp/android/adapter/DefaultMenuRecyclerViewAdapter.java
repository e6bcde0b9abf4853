/*
 * Shows menu entries as rows with an icon and a name, and reports a tapped row's entry to one
 * optional listener. Rows are inflated from adapter_venue_menu, and each bind stores the entry on
 * the holder and as the row view's tag. The click handler is shared by all rows, so it reads the
 * entry back from the clicked view rather than from a position.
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
import live.gem.coreapp.data.model.api.DefaultMenuModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

public class DefaultMenuRecyclerViewAdapter extends BaseRecyclerViewAdapter<DefaultMenuRecyclerViewAdapter.ViewHolder, DefaultMenuModel> {

    public interface ClickListener {
        void onItemClick(DefaultMenuModel value);
    }

    private ClickListener clickListener;

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        // TODO: make sure to add all the view reference to the layout here
        @BindView(R.id.iconIV)
        ImageView iconIV;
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
        public DefaultMenuModel getItem() {
            return (DefaultMenuModel) super.getItem();
        }
    }

    public DefaultMenuRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DefaultMenuRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_venue_menu));
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultMenuRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        // The tag is what onClick hands to the listener, so it must be refreshed on every bind or
        // a reused row would report its previous entry.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.iconIV.setImageDrawable(holder.getItem().icon);
        holder.nameTXT.setText(holder.getItem().name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view with id adapterCON is handled; if the clicked row view carries another
            // id, the tap is dropped silently.
            case R.id.adapterCON:
                if (clickListener != null)
                    clickListener.onItemClick((DefaultMenuModel) v.getTag());
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
