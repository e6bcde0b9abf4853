/*
 * Flattens categorized menu items into one list, with a header row before each category, and shows
 * it in a RecyclerView with two row layouts. In select mode, each item row shows plus and minus
 * buttons that change that item's quantity in place. Quantities can be restored from a JSON list
 * of earlier selections. Outside select mode, the row shows a settings icon that opens an
 * Edit/Delete popup. Taps are dispatched in onClick by view id, and the results go to an optional
 * ClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.CategorizedMenuModel;
import live.gem.coreapp.data.model.api.MenuItemModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class MenuItemRecyclerViewAdapter extends BaseRecyclerViewAdapter<MenuItemRecyclerViewAdapter.ViewHolder, MenuItemModel> {
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int HEADER = 1;
    private final int ITEM = 2;
    // Headers get non-positive ids so they don't collide with real item ids
    private int headerID = 0;
    /**
     * Fixed at construction. It decides which controls an item row shows when the holder is
     * created.
     */
    private boolean isSelect = false;

    private ClickListener clickListener;

    public MenuItemRecyclerViewAdapter(Context context) {
        // Defaults to browse mode, where rows show the settings icon instead of quantity controls.
        this(context, false);
    }

    public MenuItemRecyclerViewAdapter(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    public MenuItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == HEADER) {
            View view = getDefaultView(parent, R.layout.adapter_menu_item_header);
            return new MenuItemRecyclerViewAdapter.ViewHolder(view);
        }else{
            View view = getDefaultView(parent, R.layout.adapter_menu_item);
            MenuItemRecyclerViewAdapter.ViewHolder viewHolder = new MenuItemRecyclerViewAdapter.ViewHolder(view);

            // Visibility is set once per holder because isSelect never changes. Hiding addBTN's
            // parent hides the whole quantity control group. Header holders never reach this
            // branch.
            if(isSelect){
                ((View)viewHolder.addBTN.getParent()).setVisibility(View.VISIBLE);
                viewHolder.settingIV.setVisibility(View.GONE);
            }else{
                ((View)viewHolder.addBTN.getParent()).setVisibility(View.GONE);
                viewHolder.settingIV.setVisibility(View.VISIBLE);
            }
            return viewHolder;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position).isHeader) {
            return HEADER;
        }

        return ITEM;
    }

    /**
     * Builds the rows first so quantities can be matched against them. For each saved entry, the
     * first row with the same id takes its quantity, for example a saved id 7 with quantity 3 sets
     * that row to 3. Ids with no row are ignored. A null or empty string skips parsing and the
     * extra redraw.
     */
    public void setData(List<CategorizedMenuModel> list, String jsonSelectedMenus){
        setData(list);

        if(jsonSelectedMenus != null && !jsonSelectedMenus.isEmpty()){
            Type listType = new TypeToken<List<MenuItemModel>>() {}.getType();
            ArrayList<MenuItemModel> itemModels = new Gson().fromJson(jsonSelectedMenus, listType);
            for(MenuItemModel item : itemModels){
                for(int i = 0; i < getItemCount(); i++){
                    if(getItem(i).id == item.id){
                        getItem(i).quantity = item.quantity;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Two categories holding 2 and 3 items give 7 rows, with headers at positions 0 and 3 and
     * items following in their original order.
     */
    public void setData(List<CategorizedMenuModel> list){
        List<MenuItemModel> newList = new ArrayList<>();
        for(CategorizedMenuModel categorizedMenuModel : list){
            newList.add(createHeader(categorizedMenuModel.category));
            for(MenuItemModel item : categorizedMenuModel.items){
                newList.add(item);
            }
        }
        setNewData(newList);
    }

    /**
     * There is no upper limit. The listener is told 0 rather than a total, and only this row is
     * rebound.
     */
    private void addCount(int position){
        getItem(position).quantity += 1;
        if(clickListener != null){
            clickListener.dataChanged(0);
        }
        notifyItemChanged(position);
    }

    /**
     * Stops at zero. At zero, neither the listener nor a redraw is triggered.
     */
    private void minusCount(int position){
        MenuItemModel item = getItem(position);
        if(item.quantity > 0) {
            item.quantity -= 1;
            if(clickListener != null){
                clickListener.dataChanged(0);
            }
            notifyItemChanged(position);
        }
    }

    private MenuItemModel createHeader(String name){
        MenuItemModel newItem = new MenuItemModel();
        newItem.id = headerID--;
        newItem.name = name;
        newItem.isHeader = true;
        return newItem;
    }

    @Override
    public void addNewData(List<MenuItemModel> newData) {
        super.addNewData(newData);

    }

    /**
     * Replaces the first row with the same id at its position. Otherwise the model is appended at
     * the very end, after the last category's items rather than under a header. Either way every
     * row is redrawn.
     */
    public void updateOrCreate(MenuItemModel menuItemModel){
        boolean isExist = false;

        for(MenuItemModel item : getData()){
            if(item.id == menuItemModel.id){
                isExist = true;
                getData().set(getData().indexOf(item), menuItemModel);
                break;
            }
        }

        if(!isExist){
            getData().add(menuItemModel);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MenuItemRecyclerViewAdapter.ViewHolder viewHolder, int i) {
        viewHolder.setItem(getItem(i));

        viewHolder.nameTXT.setText(StringFormatter.upperCase(viewHolder.getItem().name));


        // Header rows show only their upper-cased name, because their other view fields may be
        // null.
        if(!viewHolder.getItem().isHeader) {
            viewHolder.priceTXT.setText(viewHolder.getItem().getPriceDisplay());

            // The settings icon carries the model itself, which the popup reads back when Edit or
            // Delete is chosen.
            viewHolder.settingIV.setTag(viewHolder.getItem());
            viewHolder.settingIV.setOnClickListener(this);

            if(isSelect) {
                // The buttons carry the adapter position as of this bind, which addCount and
                // minusCount use to find the item.
                viewHolder.addBTN.setTag(i);
                viewHolder.addBTN.setOnClickListener(this);

                viewHolder.minusBTN.setTag(i);
                viewHolder.minusBTN.setOnClickListener(this);

                viewHolder.qtyTXT.setText(viewHolder.getItem().quantity+"");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addBTN:
                addCount((int) v.getTag());
                break;

            case R.id.minusBTN:
                minusCount((int) v.getTag());
                break;

            case R.id.settingIV:
                otherOptionMenu(v);
                break;

        }
    }

    /**
     * Menu item 1 (Edit) goes to onItemClick and 2 (Delete) goes to onDeleteClick. Both read the
     * model from the tapped icon's tag at selection time. With no listener set, choosing either
     * does nothing.
     */
    private void otherOptionMenu(View view){
        PopupOtherOption option = PopupOtherOption.newInstance(getContext(), view);
        option.setOnEditText(false)
                .addItem(1, "Edit")
                .addItem(2, "Delete")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        if(clickListener != null) {
                            switch (item.getItemId()){
                                case 1:
                                    clickListener.onItemClick((MenuItemModel) view.getTag());
                                    break;

                                case 2:
                                    clickListener.onDeleteClick((MenuItemModel) view.getTag());
                                    break;

                            }
                        }
                    }
                })
                .show();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * One holder class serves both layouts. Every field except nameTXT may be null where the
     * inflated layout lacks that view.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.priceTXT)
        @Nullable
        TextView priceTXT;
        @BindView(R.id.settingIV)
        @Nullable
        ImageView settingIV;
        @BindView(R.id.addBTN)
        @Nullable
        ImageView addBTN;
        @BindView(R.id.minusBTN)
        @Nullable
        ImageView minusBTN;
        @BindView(R.id.qtyTXT)
        @Nullable
        TextView qtyTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public MenuItemModel getItem() {
            return (MenuItemModel) super.getItem();
        }
    }

    /**
     * dataChanged is called after each quantity change with 0 as its argument, so this class
     * passes no computed total.
     */
    public interface ClickListener{
        void onItemClick(MenuItemModel item);
        void onDeleteClick(MenuItemModel item);
        void dataChanged(double total);
    }
}
