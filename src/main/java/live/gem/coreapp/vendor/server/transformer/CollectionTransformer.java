package live.gem.coreapp.vendor.server.transformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of items; a page past the last one comes back with an empty list.
 */
public class CollectionTransformer<T> extends BaseTransformer {

    @SerializedName("data")
    public List<T> data;
}
