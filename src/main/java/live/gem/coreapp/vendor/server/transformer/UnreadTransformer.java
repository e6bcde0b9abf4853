/*
 * The reply envelope plus an unread count, which is 0 when the reply omits it.
 */
package live.gem.coreapp.vendor.server.transformer;

import com.google.gson.annotations.SerializedName;

public class UnreadTransformer extends BaseTransformer {

    @SerializedName("unread")
    public int unread;
}
