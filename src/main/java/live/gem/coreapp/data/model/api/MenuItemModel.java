package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A menu item of a venue. quantity is set only inside a package's menu_items; isHeader marks the
 * category rows the menu list adds itself.
 */
public class MenuItemModel extends AndroidModel {
    public int venue_id;
    public String name;
    public double price;
    public String category;
    public String currency;
    public int quantity;
    public boolean isHeader;

    public MenuItemModel() {
    }

    /**
     * A new item of the venue; id stays 0, so saving creates it.
     */
    public MenuItemModel(int venueId) {
        this.venue_id = venueId;
    }

    /**
     * The currency code and the price with two decimals, e.g. "MYR 1,250.00".
     */
    public String getPriceDisplay() {
        return CurrencyFormatter.format(StringFormatter.clean(currency), price).trim();
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public MenuItemModel convertFromJson(String json) {
        return convertFromJson(json, MenuItemModel.class);
    }
}
