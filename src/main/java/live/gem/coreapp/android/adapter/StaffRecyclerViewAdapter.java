/*
 * Lists staff members in a RecyclerView, filling an adapter_staff row from each UserModel with
 * name, zero-padded staff id and the position of the first venue. Each bind stores the user as the
 * row root's tag and registers this adapter as its click listener. onClick acts only on a view
 * with id adapterCON and forwards the tagged user to an optional ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class StaffRecyclerViewAdapter extends BaseRecyclerViewAdapter<StaffRecyclerViewAdapter.ViewHolder, UserModel> {

    //callback
    private ClickListener clickListener;

    public StaffRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_staff));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //set value
        holder.setItem(getItem(position));
        // Rebinding resets the tag so a recycled row reports its current user, not the one it
        // showed before.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().name);
        // %06d pads the id with leading zeros to six digits, so id 42 shows "Staff ID: 000042",
        // while an id of seven or more digits prints in full.
        holder.staffIdTXT.setText(String.format("Staff ID: %06d", holder.getItem().id));

        // venues and its data list must be non-null; only the first venue's position is shown, and
        // an empty list clears the text so a recycled row shows no stale position.
        if (holder.getItem().venues.data.size() > 0) {
            holder.positionTXT.setText(StringFormatter.first(holder.getItem().venues.data.get(0).position));
        } else {
            holder.positionTXT.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any view id other than adapterCON is ignored, so the callback fires only for the row
            // root with that id.
            case R.id.adapterCON: {

                if (this.clickListener != null) {
                    this.clickListener.onItemClick((UserModel) view.getTag());
                }

                break;
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.staffIdTXT)
        TextView staffIdTXT;
        @BindView(R.id.positionTXT)
        TextView positionTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public UserModel getItem() {
            return (UserModel) super.getItem();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //interface
    public interface ClickListener {
        void onItemClick(UserModel user);
    }
}
