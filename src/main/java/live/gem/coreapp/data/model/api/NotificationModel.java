package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A notification of the user. code identifies it to the server; reference_id holds up to three
 * '|'-separated ids of what it points at, as in the push payload ("ref|extra|extra2").
 */
public class NotificationModel extends AndroidModel {
    public String code;
    public String type;
    public String content;
    public boolean is_read;
    public String thumbnail;
    public String reference_id;

    public String getImage() {
        return thumbnail;
    }

    public int getReferenceID() {
        return StringFormatter.parseInt(getReferencePart(0));
    }

    public int getExtraID() {
        return StringFormatter.parseInt(getExtraIDString());
    }

    public String getExtraIDString() {
        return getReferencePart(1);
    }

    /**
     * "" when reference_id has no such part.
     */
    private String getReferencePart(int index) {
        String[] ids = StringFormatter.clean(reference_id).split("\\|");
        return index < ids.length ? ids[index] : "";
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public NotificationModel convertFromJson(String json) {
        return convertFromJson(json, NotificationModel.class);
    }
}
