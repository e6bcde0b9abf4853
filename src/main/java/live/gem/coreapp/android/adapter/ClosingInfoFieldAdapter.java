/*
 * Lists closing-info fields, each as a title and an editable value. Binding a row stores the field
 * model in the holder and fills the label and input from it. A watcher on the input copies every
 * edit back into the model that the holder currently has. As a result, the adapter's data always
 * holds what the user typed, even for rows that have scrolled off screen.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.ClosingInfoModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;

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
        // The item must be set before the input's text. setText fires the watcher, and if a
        // recycled holder still held its previous item, that item would be overwritten with the
        // new row's value.
        holder.setItem(getItem(position));

        holder.titleTV.setText(holder.getItem().title);
        // Every bind sets the text field from the item's stored value, which the holder's watcher
        // keeps in step with typed input. formET is public so code outside the adapter can read the
        // input.
        holder.formET.setText(holder.getItem().value);

    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.titleTV) TextView titleTV;
        @BindView(R.id.formET) public EditText formET;

        public ViewHolder(View view) {
            super(view);
            // The watcher is attached once per holder, not once per bind, so recycling a row never
            // stacks several watchers on the same input.
            formET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A holder can fire before it is bound, and then it has no item to write into.
                    if (getItem() != null) {
                        getItem().value = s.toString();
                    }
                }
            });
        }

        @Override
        public ClosingInfoModel.ClosingInfoFields getItem() {
            // Narrows the base holder's item to the field model that onBindViewHolder stores.
            return (ClosingInfoModel.ClosingInfoFields) super.getItem();
        }
    }
}
