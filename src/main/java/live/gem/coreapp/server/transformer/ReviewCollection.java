/*
 * Extends the collection response with a "meta" block that Gson fills by key. The block holds the
 * total review count and the own review, and each of them is wrapped in its own "data" object.
 */
package live.gem.coreapp.server.transformer;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.data.model.api.ReviewModel;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

public class ReviewCollection<T> extends CollectionTransformer<T> {

    @SerializedName("meta")
    public Meta meta;


    public class Meta {

        @SerializedName("total_review")
        public TotalReview total_review;
        @SerializedName("own_review")
        public OwnReview own_review;

        public class OwnReview {
            @SerializedName("data")
            public ReviewModel data;

        }

        public class TotalReview {
            /**
             * Stays 0 when the key is absent.
             */
            @SerializedName("data")
            public int data;

        }


    }

}
