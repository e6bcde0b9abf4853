/*
 * Lists events by name for a dashboard and reports row taps to one listener. onBindViewHolder
 * stores the event in the holder and as the row view's tag and makes this adapter the click
 * handler. onClick then casts the tag back and hands it to the listener set through
 * setClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

public class DashboardEventRecyclerViewAdapter extends BaseRecyclerViewAdapter<DashboardEventRecyclerViewAdapter.ViewHolder, EventModel>
{


    public DashboardEventRecyclerViewAdapter(Context context)
    {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_dashboard_event));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.setItem(getItem(position));

        holder.getBaseView().setTag(holder.getItem());
        holder.getBaseView().setOnClickListener(this);

        // An empty name together with id 0 marks an empty entry, which shows the no_event string.
        // An id of 0 with a name, or a nonzero id with an empty name, shows the name as it is,
        // possibly blank.
        if(TextUtils.isEmpty(holder.getItem().name) && holder.getItem().id == 0)
        {
            holder.nameTXT.setText(getContext().getResources().getString(R.string.no_event));
        }
        else
        {
            holder.nameTXT.setText(holder.getItem().name);
        }
    }


    @Override
    public void onClick(View view)
    {
        // Only taps on a view with id adapterCON reach the listener, and only while one is set.
        if(view.getId() == R.id.adapterCON)
        {
            if(this.clickListener != null)
            {
                this.clickListener.onItemClick((EventModel) view.getTag());
            }
        }
    }


    /**
     * getItem narrows the stored item to EventModel.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder
    {
        @BindView(R.id.nameTXT)
        TextView nameTXT;


        public ViewHolder(View view)
        {
            super(view);
        }


        @Override
        public EventModel getItem()
        {
            return (EventModel) super.getItem();
        }
    }


    /**
     * Null until setClickListener is called.
     */
    private ClickListener clickListener;


    public void setClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public interface ClickListener
    {
        void onItemClick(EventModel event);
    }
}
