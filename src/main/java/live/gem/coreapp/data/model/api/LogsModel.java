/*
 * Holds one history entry's title, content, action, acting user name and date as JSON-mapped
 * fields, converted through the shared AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * One entry of a booking's history.
 */
public class LogsModel extends AndroidModel {
    public String title;
    public String content;
    public String action;
    public String user_name;
    public String date;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public LogsModel convertFromJson(String json) {
        return convertFromJson(json, LogsModel.class);
    }
}
