/*
 * Lists notifications, each with an image loaded through Glide and its content text, and shows
 * read state through the text view's selected state. Every list passed to setNewData or addNewData
 * has its ids overwritten from a running counter before the base class stores it. Taps on a row
 * report the bound position to the ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.NotificationModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;

public class NotificationRecyclerViewAdapter extends BaseRecyclerViewAdapter<NotificationRecyclerViewAdapter.ViewHolder, NotificationModel> {

    private ClickListener clickListener;
    /**
     * Next id to hand out. It only grows for the life of the adapter, so ids stay distinct even
     * after setNewData replaces the list. For example, a first list of three gets ids 0 to 2, and
     * a later list of two gets 3 and 4.
     */
    int tempID = 0;

    public NotificationRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void addNewData(List<NotificationModel> items) {
        for (NotificationModel item : items) {
            item.id = tempID++;
        }
        super.addNewData(items);
    }

    @Override
    public void setNewData(List<NotificationModel> items) {
        for (NotificationModel item : items) {
            item.id = tempID++;
        }
        super.setNewData(items);
    }

    @Override
    public NotificationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_notification));
    }

    @Override
    public void onBindViewHolder(NotificationRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        // The tag is the position at bind time, which onClick unboxes and passes on.
        holder.getBaseView().setTag(position);
        holder.getBaseView().setOnClickListener(this);

        String url = holder.getItem().getImage();
        // The app logo is shown while the image loads and also when loading fails.
        GlideApp.with(getContext()).load(url).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(holder.coreCIV);
        holder.nameTXT.setText(holder.getItem().content);
        // Selected mirrors is_read, so state-dependent resources can style read and unread rows
        // differently.
        holder.nameTXT.setSelected(holder.getItem().is_read);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view whose id is adapterCON is handled, so the row root needs that id for
            // taps to reach the listener. When no listener is set, the tap is ignored.
            case R.id.adapterCON:
                if (clickListener != null)
                    clickListener.onItemClick((int) v.getTag());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void onItemClick(int position);

    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.coreCIV)
        ImageView coreCIV;
        @BindView(R.id.nameTXT)
        TextView nameTXT;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public NotificationModel getItem() {
            return (NotificationModel) super.getItem();
        }

    }

}
