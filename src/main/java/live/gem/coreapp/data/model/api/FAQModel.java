/*
 * Holds one FAQ entry for an event, with title, content and answer text, parsed from JSON or
 * created blank through the eventId constructor.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class FAQModel extends AndroidModel {
    @SerializedName("event_id")
    public int event_id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("answer")
    public String answer;

    /**
     * Sets id to -1 and every text field to an empty string, so a new entry has no null text; this
     * is the only constructor declared.
     */
    public FAQModel(int eventId) {
        this.id = -1;
        this.event_id = eventId;
        this.title = "";
        this.content = "";
        this.answer = "";
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public FAQModel convertFromJson(String json) {
        return convertFromJson(json, FAQModel.class);
    }
}
