package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A ticket type that an event table can be tied to.
 */
public class TicketModel extends AndroidModel {
    public String name;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public TicketModel convertFromJson(String json) {
        return convertFromJson(json, TicketModel.class);
    }
}
