/*
 * Holds a list of title/value/param_name entries and two edit flags; with no @SerializedName, Gson
 * matches JSON keys against the field names exactly.
 */
package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class ClosingInfoModel extends AndroidModel {
    public boolean is_edit;
    /**
     * Starts as true, so an instance keeps it true unless the input sets it.
     */
    public boolean is_editable = true;

    public List<ClosingInfoFields> fields;

    public class ClosingInfoFields extends AndroidModel {
        public String title;
        public String value;
        public String param_name;

        @Override
        public String toString() {
            return convertToString(this);
        }
    }
}
