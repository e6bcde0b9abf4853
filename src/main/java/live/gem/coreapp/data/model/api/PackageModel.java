package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A package of a venue: type "normal" or "credit", available_days as comma-joined weekday digits
 * (1 = Monday … 7 = Sunday), and the menu items it includes, each with its quantity. type and
 * available_days are never null on a new package, as the package form reads them.
 */
public class PackageModel extends AndroidModel {
    public int venue_id;
    public String name;
    public String type = "normal";
    public double price;
    public int pax;
    public String inclusions;
    public String available_days = "";
    public String currency;
    public Banner banner;
    public List<MenuItemModel> menu_items;

    public class Banner {
        public String full_path;
    }

    public PackageModel() {
    }

    /**
     * A new package of the venue; id stays 0, so saving creates it.
     */
    public PackageModel(int venueId) {
        this.venue_id = venueId;
    }

    /**
     * "/" when there is no banner, as for the other models' images.
     */
    public String getBanner() {
        if (banner == null || StringFormatter.isEmpty(banner.full_path)) {
            return "/";
        }
        return banner.full_path;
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
    public PackageModel convertFromJson(String json) {
        return convertFromJson(json, PackageModel.class);
    }
}
