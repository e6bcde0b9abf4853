/*
 * Lists the claims recorded on a bottle custody. Each row shows a rounded bottle image, the
 * volume, a formatted time, a coloured status, the staff name and remarks inside an expansion
 * panel. Binding stores the claim in the holder and fills every view from it. Tapping either the
 * row or the panel toggles the panel open or closed. This adapter exposes no click callback.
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
import com.github.florent37.expansionpanel.ExpansionLayout;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.Utils;

public class CustodyDetailsAdapter extends BaseRecyclerViewAdapter<CustodyDetailsAdapter.ViewHolder, BottleCustodyModel.ClaimModel> {

    public CustodyDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_bottle_custody_details));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));

        holder.quantityTXT.setText(holder.getItem().bottle_volume);
        // The stored timestamp is formatted as day, short month name and year, followed by 12-hour
        // time with a dot between hour and minute and an AM/PM marker.
        holder.datetimeTXT.setText(Utils.convertTimestampToDate(holder.getItem().datetime, "dd MMM yyyy, hh.mma"));
        holder.statusTXT.setText(holder.getItem().status);
        // The colour is taken from the claim itself, so the status text and its colour come from
        // the same item.
        holder.statusTXT.setTextColor(holder.getItem().getStatusColor(getContext()));
        holder.staffTXT.setText(holder.getItem().staff_name);
        holder.remarksTXT.setText(holder.getItem().remarks);
        // Listeners are set again on each bind because holders are recycled. Both the row and the
        // panel toggle, so a tap anywhere on the row expands or collapses it.
        holder.itemView.setOnClickListener(v -> {
            holder.expansionLayoutCON.toggle(true);
        });
        holder.expansionLayoutCON.setOnClickListener(v -> {
            holder.expansionLayoutCON.toggle(true);
        });

        // The corner radius is the dimen_15 size converted to pixels, with any fraction dropped by
        // the int cast.
        GlideApp.with(getContext())
                .load(holder.getItem().image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dimen_15))))
                .into(holder.bottleIV);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.bottleIV)
        ImageView bottleIV;
        @BindView(R.id.quantityTXT)
        TextView quantityTXT;
        @BindView(R.id.datetimeTXT)
        TextView datetimeTXT;
        @BindView(R.id.statusTXT)
        TextView statusTXT;
        @BindView(R.id.staffTXT)
        TextView staffTXT;
        @BindView(R.id.remarksTXT)
        TextView remarksTXT;
        @BindView(R.id.expansionLayoutCON)
        ExpansionLayout expansionLayoutCON;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public BottleCustodyModel.ClaimModel getItem() {
            return (BottleCustodyModel.ClaimModel) super.getItem();
        }
    }
}
