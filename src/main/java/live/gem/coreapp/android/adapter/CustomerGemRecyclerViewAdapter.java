/*
 * Shows customers in a list where each row has an avatar, an upper-cased name and a membership
 * label, and passes row taps to one listener. RecyclerView calls onCreateViewHolder to inflate the
 * row and onBindViewHolder to fill it from the model at that position. The bind step also stores
 * the model as the row view's tag and registers this adapter as the click handler, so onClick
 * recovers the tapped customer from the tag without a position lookup. Taps are dropped while no
 * listener has been set.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class CustomerGemRecyclerViewAdapter extends BaseRecyclerViewAdapter<CustomerGemRecyclerViewAdapter.ViewHolder, CustomerModel>
{


    public CustomerGemRecyclerViewAdapter(Context context)
    {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_customer_gem));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.setItem(getItem(position));

        // Glide loads the avatar into profileCIV, showing the placeholder drawable while loading
        // and again if the load fails.
        GlideApp.with(getContext())
                .load(holder.getItem().user.data.getAvatar())
                .placeholder(R.drawable.placeholder_profile)
                .error(R.drawable.placeholder_profile)
                .into(holder.profileCIV);

        holder.nameTXT.setText(StringFormatter.upperCase(holder.getItem().name));

        // A user id above zero leads to reading the nested membership name, so
        // user.data.membership.data must exist for such users. For zero or negative ids the label
        // is cleared, which also removes text left from the item a recycled row showed before.
        if(holder.getItem().user.data.id > 0)
        {
            holder.membershipTXT.setText(StringFormatter.upperCase(holder.getItem().user.data.membership.data.membership));
        }
        else
        {
            holder.membershipTXT.setText("");
        }

        // Tag and listener are set on every bind because holders are reused for other positions,
        // and the tag must always match the row's current model.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);
    }


    @Override
    public void onClick(View view)
    {
        // Only clicks on a view whose id is adapterCON are forwarded; the cast relies on the tag
        // set in onBindViewHolder.
        if(view.getId() == R.id.adapterCON)
        {
            if(this.clickListener != null)
            {
                this.clickListener.onItemClick((CustomerModel) view.getTag());
            }
        }
    }


    private void otherOptionMenu(View view)
    {
        PopupOtherOption.newInstance(getContext(), view)
                .setOnEditText(false)
                .addItem(1, "View")
                .addItem(2, "Delete")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener()
                {
                    @Override
                    public void onMenuItemClick(MenuItem item)
                    {
                        if(CustomerGemRecyclerViewAdapter.this.clickListener != null)
                        {
                            switch(item.getItemId())
                            {
                                case 1:

                                    break;
                                case 2:

                                    break;
                            }
                        }
                    }
                }).show();
    }


    /**
     * Its view fields are filled by the matching view binding class. getItem narrows the stored
     * item to CustomerModel.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder
    {
        @BindView(R.id.profileCIV)
        ImageView profileCIV;

        @BindView(R.id.nameTXT)
        TextView nameTXT;


        @BindView(R.id.membershipTXT)
        TextView membershipTXT;


        public ViewHolder(View view)
        {
            super(view);
        }


        @Override
        public CustomerModel getItem()
        {
            return (CustomerModel) super.getItem();
        }
    }


    /**
     * Receives row taps; it stays null until setClickListener is called.
     */
    private ClickListener clickListener;


    public void setClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public interface ClickListener
    {
        void onItemClick(CustomerModel customer);
    }
}
