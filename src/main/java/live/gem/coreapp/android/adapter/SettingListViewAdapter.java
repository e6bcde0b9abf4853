/*
 * Adapts a list of SettingsModel entries for a list view, showing each entry's name in an
 * adapter_settings row. Each bind keeps the model on the row root as a tag keyed by R.id.nameTXT
 * and registers this adapter as the root's click listener. onClick handles only views with id
 * adapterCON, reading the keyed tag back and passing it to an optional ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.SettingsModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;

public class SettingListViewAdapter extends BaseListViewAdapter<SettingListViewAdapter.ViewHolder, SettingsModel> {

    private SettingListViewAdapter.ClickListener clickListener;

    public SettingListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_settings));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //set value
        holder.setItem(getItem(position));
        // The keyed setTag needs a resource id as its key; reusing nameTXT's id keeps this entry
        // apart from the view's plain tag, and onClick must read it with the same key.
        holder.getBaseView().setTag(R.id.nameTXT, holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().name);
    }

    @Override
    public void onClick(View view) {
        // Only a clicked view with id adapterCON triggers the callback, so the adapter_settings
        // root must carry that id for row clicks to reach the listener.
        switch (view.getId()) {
            case R.id.adapterCON: {
                if (this.clickListener != null) {
                    // Rebinding a recycled row overwrites this tag, so the model returned always
                    // matches the row's current position.
                    this.clickListener.onItemClick((SettingsModel) view.getTag(R.id.nameTXT));
                }
                break;
            }
        }
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public SettingsModel getItem() {
            return (SettingsModel) super.getItem();
        }
    }

    public void setClickListener(SettingListViewAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //interface
    public interface ClickListener {
        void onItemClick(SettingsModel item);
    }
}
