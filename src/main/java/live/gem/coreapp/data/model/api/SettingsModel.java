package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A row of the settings menu; id picks the screen it opens.
 */
public class SettingsModel extends AndroidModel {
    public String name;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public SettingsModel convertFromJson(String json) {
        return convertFromJson(json, SettingsModel.class);
    }
}
