/*
 * Adapts a list of AlbumModel items to rows built from adapter_album, each showing the album's
 * name. BaseListViewAdapter supplies the items, the row-view helper and the holder's item slot.
 * onCreateViewHolder builds a holder for a row, and onBindViewHolder fills it for a position. A
 * click listener can be set and is kept in a field.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.AlbumModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;

public class AlbumListViewAdapter extends BaseListViewAdapter<AlbumListViewAdapter.ViewHolder, AlbumModel> {

    private ClickListener clickListener;

    public class ViewHolder extends  BaseListViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        public ViewHolder(View v) {
            super(v);
        }

        /**
         * Narrows the base holder's item to AlbumModel, so the cast fails if an item of another
         * type was set.
         */
        public AlbumModel getItem() {
            return (AlbumModel) super.getItem();
        }
    }

    public AlbumListViewAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(
                getDefaultView(parent, R.layout.adapter_album)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is stored on the holder first so that the next line can read it back through
        // getItem.
        holder.setItem(
                getItem(position)
        );

        holder.nameTXT.setText(holder.getItem().album);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(AlbumModel model);
    }
}
