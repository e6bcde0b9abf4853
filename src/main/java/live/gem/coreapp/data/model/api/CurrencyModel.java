/*
 * Holds a currency's code and name parsed from JSON, with both conversions handed to the
 * AndroidModel helpers using this class as the target type.
 */
package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A currency of the settings reference data.
 */
public class CurrencyModel extends AndroidModel {
    public String code;
    public String name;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CurrencyModel convertFromJson(String json) {
        return convertFromJson(json, CurrencyModel.class);
    }
}
