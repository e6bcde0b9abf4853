/*
 * Lists customers by upper-cased name and gender and shows a status marker for VIP customers,
 * using the adapter_customer row layout. RecyclerView inflates rows through onCreateViewHolder and
 * fills them in onBindViewHolder. That method also keeps the customer as the row view's tag and
 * makes this adapter the click handler, so onClick can pass the tapped customer to the listener
 * from setClickListener without looking up a position.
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
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class CustomerRecyclerViewAdapter extends BaseRecyclerViewAdapter<CustomerRecyclerViewAdapter.ViewHolder, CustomerModel>
{


    public CustomerRecyclerViewAdapter(Context context)
    {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_customer));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.setItem(getItem(position));

        holder.nameTXT.setText(StringFormatter.upperCase(holder.getItem().name));
        holder.genderTXT.setText(StringFormatter.upperCase(holder.getItem().gender));
        // With INVISIBLE the marker keeps its space, so non-VIP rows keep the same layout as VIP
        // rows.
        holder.statusCON.setVisibility(holder.getItem().is_vip ? View.VISIBLE : View.INVISIBLE);


        // Reapplied on every bind because the holder may have shown another customer before.
        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);

        // GONE hides the settings icon and gives its space to the rest of the row on every bind.
        holder.settingIV.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view)
    {
        // The tag cast is valid only because onBindViewHolder always stores a CustomerModel there.
        if(view.getId() == R.id.adapterCON)
        {
            if(this.clickListener != null)
            {
                this.clickListener.onItemClick((CustomerModel) view.getTag());
            }
        }
    }


    /**
     * Shows a popup at view offering View with id 1 and Delete with id 2, with text entry turned
     * off.
     */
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
                        if(CustomerRecyclerViewAdapter.this.clickListener != null)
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
     * getItem narrows the stored item to CustomerModel.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder
    {
        @BindView(R.id.nameTXT)
        TextView nameTXT;


        @BindView(R.id.genderTXT)
        TextView genderTXT;


        @BindView(R.id.statusCON)
        View statusCON;


        @BindView(R.id.settingIV)
        ImageView settingIV;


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
     * Null until setClickListener is called, in which case taps are ignored.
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
