package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.ClosingInfoModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

/**
 * One row per closing-info field: a fixed title and an editable value.
 */
public class ClosingInfoFieldAdapter extends BaseRecyclerViewAdapter<ClosingInfoFieldAdapter.ViewHolder, ClosingInfoModel.ClosingInfoFields> {

    public ClosingInfoFieldAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_closing_info_field));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));

        holder.titleTV.setText(holder.getItem().title);
        // Every bind overwrites the text field with the item's stored value, including anything
        // typed into a recycled row. formET is public so code outside the adapter can read the
        // input.
        holder.formET.setText(holder.getItem().value);

    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.titleTV) TextView titleTV;
        @BindView(R.id.formET) public EditText formET;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public ClosingInfoModel.ClosingInfoFields getItem() {
            return (ClosingInfoModel.ClosingInfoFields) super.getItem();
        }
    }
}
