package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.SampleModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;

/**
 * ListView version of the pattern: each row shows a SampleModel's name, and a tap reports that
 * model.
 */
public class DefaultListViewAdapter extends BaseListViewAdapter<DefaultListViewAdapter.ViewHolder, SampleModel> {

    public interface ClickListener {
        void onItemClick(SampleModel value);
    }

    private ClickListener clickListener;

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        // TODO: make sure to add all the view reference to the layout here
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
        public SampleModel getItem() {
            return (SampleModel) super.getItem();
        }
    }

    public DefaultListViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // No viewType is passed here, so every row is built from adapter_default.
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_default));
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultListViewAdapter.ViewHolder holder, final int position) {
        holder.setItem(getItem(position));
        // The item is stored under the key R.id.nameTXT, and onClick must read the same key.
        // Android accepts only app resource ids as tag keys, so the key can't be an arbitrary int.
        holder.getBaseView().setTag(R.id.nameTXT, holder.getItem());
        holder.getBaseView().setOnClickListener(this);
        holder.nameTXT.setText(holder.getItem().name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view whose id is adapterCON is handled; other ids are ignored.
            case R.id.adapterCON:
                // With no listener set, taps are dropped.
                if (clickListener != null)
                    clickListener.onItemClick((SampleModel) v.getTag(R.id.nameTXT));
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
