/*
 * Holds a review's booking id, text, score and timestamp as JSON-mapped fields, converted through
 * the shared AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A customer's review of a booking. timestamp is "yyyy-MM-dd HH:mm:ss".
 */
public class ReviewModel extends AndroidModel {
    public int booking_id;
    public String title;
    public String content;
    /**
     * score is a double, so a fractional value such as 4.5 keeps its decimals.
     */
    public double score;
    public String timestamp;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public ReviewModel convertFromJson(String json) {
        return convertFromJson(json, ReviewModel.class);
    }
}
