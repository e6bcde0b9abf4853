package live.gem.coreapp.vendor.android.java.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The link carried by a chat message of custom type "url_preview", whose data is a JSON object
 * with a "url" field (other fields are not read).
 */
public class UrlPreviewInfo {

    private final String url;

    public UrlPreviewInfo(String jsonString) throws JSONException {
        url = new JSONObject(jsonString).getString("url");
    }

    public String getUrl() {
        return url;
    }
}
