/*
 * Lists packages, showing each with an upper-cased name and its price, and offers Edit and Delete
 * from a popup on each row's settings icon. updateOrCreate merges a single package into the list
 * by id. Binding tags both the row and the icon with the package, so the popup can hand that
 * package to the registered ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.PackageModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class MenuPackageRecyclerViewAdapter extends BaseRecyclerViewAdapter<MenuPackageRecyclerViewAdapter.ViewHolder, PackageModel> {

    /**
     * Stays null until setClickListener is called; until then, choices made in the popup are
     * dropped.
     */
    private ClickListener clickListener;

    public MenuPackageRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the first package whose id equals data.id, keeping its position, or appends data
     * when nothing matches. For example, with ids [3, 5], data with id 5 overwrites the second
     * entry, and data with id 7 becomes a third entry. The break ends the loop right after the
     * set.
     */
    public void updateOrCreate(PackageModel data) {

        boolean isHasOnList = false;
        for (PackageModel tmp : getData()) {
            if (tmp.id == data.id) {
                isHasOnList = true;
                getData().set(getData().indexOf(tmp), data);
                break;
            }
        }
        if (!isHasOnList)
            getData().add(data);

        // Redraws every row, because the change may be either a replacement or an insertion.
        notifyDataSetChanged();
    }

    @Override
    public MenuPackageRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuPackageRecyclerViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_menu_package));
    }

    @Override
    public void onBindViewHolder(MenuPackageRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        holder.getBaseView().setTag(holder.getItem());
        // The adapter also receives row taps, but onClick acts only on the settingIV id, so a tap
        // elsewhere on the row does nothing here.
        holder.getBaseView().setOnClickListener(this);

        holder.nameTXT.setText(StringFormatter.upperCase(holder.getItem().name));
        holder.priceTXT.setText(holder.getItem().getPriceDisplay());

        holder.settingIV.setTag(holder.getItem());
        holder.settingIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingIV:
                otherOptionMenu(v);
                break;
        }
    }

    private void otherOptionMenu(View v) {
        // Menu id 1 maps to onItemClick and id 2 to onDeleteClick. The package comes from the
        // icon's tag set in onBindViewHolder, so it is the row's item as of its last bind.
        PopupOtherOption.newInstance(getContext(), v).setOnEditText(false).addItem(1, "Edit").addItem(2, "Delete").setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                if (clickListener != null) {
                    switch (item.getItemId()) {
                        case 1:
                            clickListener.onItemClick((PackageModel) v.getTag());
                            break;
                        case 2:
                            clickListener.onDeleteClick((PackageModel) v.getTag());
                            break;
                    }
                }
            }
        }).show();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.priceTXT)
        TextView priceTXT;
        @BindView(R.id.settingIV)
        ImageView settingIV;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public PackageModel getItem() {
            return (PackageModel) super.getItem();
        }

    }

    /**
     * Receives the package chosen from a row's popup: onItemClick for Edit and onDeleteClick for
     * Delete.
     */
    public interface ClickListener {

        void onItemClick(PackageModel packageModel);

        void onDeleteClick(PackageModel packageModel);

    }

}
