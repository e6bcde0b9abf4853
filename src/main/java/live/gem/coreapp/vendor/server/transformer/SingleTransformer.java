package live.gem.coreapp.vendor.server.transformer;

import com.google.gson.annotations.SerializedName;

public class SingleTransformer<T> extends BaseTransformer {

    @SerializedName("data")
    public T data;
    /**
     * Sent by the login reply only.
     */
    @SerializedName("token")
    public String token;
}
