package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * One point of a performance chart: id is its position, key its label.
 */
public class SummaryModel extends AndroidModel {
    public String key;
    public float value;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public SummaryModel convertFromJson(String json) {
        return convertFromJson(json, SummaryModel.class);
    }
}
