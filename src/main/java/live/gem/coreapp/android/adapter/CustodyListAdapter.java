/*
 * Lists bottle custodies with a rounded bottle image, customer name, contact, bottle name and
 * coloured status. Binding stores the custody in the holder and fills the views. A row tap passes
 * that custody to the optional ClickListener. isDataUnique treats two custodies as the same when
 * their bottle_custody_id values are equal.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;

public class CustodyListAdapter extends BaseRecyclerViewAdapter<CustodyListAdapter.ViewHolder, BottleCustodyModel> {

    private ClickListener clickListener;

    public CustodyListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_bottle_custody));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));

        holder.customerNameTXT.setText(holder.getItem().customer_name);
        holder.contactTXT.setText(holder.getItem().customer_contact);
        holder.bottleNameTXT.setText(holder.getItem().bottle_name);
        holder.statusTXT.setText(holder.getItem().status);
        // The colour is looked up from the status string, so the same status text always gets the
        // same colour.
        holder.statusTXT.setTextColor(BottleCustodyModel.getStatusColor(getContext(), holder.getItem().status));

        GlideApp.with(getContext())
                .load(holder.getItem().image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dimen_15))))
                .into(holder.bottleIV);

        // The listener is set on every bind because holders are recycled. It is checked at tap
        // time, so a listener added after binding still receives taps, and a tap with no listener
        // is ignored.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(holder.getItem());
            }
        });
    }

    /**
     * Overrides the base adapter's uniqueness check with a linear scan by id. For example, with
     * existing ids 4 and 7, a model with id 7 returns false and one with id 9 returns true.
     */
    @Override
    protected boolean isDataUnique(BottleCustodyModel model) {
        // An empty data list has nothing to compare against, so any model counts as unique.
        for (BottleCustodyModel item : getData()) {
            if (model.bottle_custody_id == item.bottle_custody_id) {
                return false;
            }
        }
        return true;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(BottleCustodyModel model);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.bottleIV)
        ImageView bottleIV;
        @BindView(R.id.customerNameTXT)
        TextView customerNameTXT;
        @BindView(R.id.contactTXT)
        TextView contactTXT;
        @BindView(R.id.bottleNameTXT)
        TextView bottleNameTXT;
        @BindView(R.id.statusTXT)
        TextView statusTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public BottleCustodyModel getItem() {
            return (BottleCustodyModel) super.getItem();
        }
    }
}
