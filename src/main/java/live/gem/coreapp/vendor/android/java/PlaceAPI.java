package live.gem.coreapp.vendor.android.java;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import live.gem.coreapp.vendor.server.request.APIRequest;

/**
 * Address suggestions from the places autocomplete look-up of the server that the system property
 * "app.server.url" names (BuildConfig.SERVER_BASE_URL when unset). The call blocks, so it must run
 * off the main thread (PlacesAutoCompleteAdapter calls it from its Filter).
 */
public class PlaceAPI {

    private static final String AUTOCOMPLETE_PATH = "/maps/api/place/autocomplete/json";

    /**
     * The predictions' descriptions in the server's order; empty when the status is not "OK" or
     * the look-up fails.
     */
    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(APIRequest.getServerUrl(AUTOCOMPLETE_PATH) + "?input=" + URLEncoder.encode(input, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            StringBuilder json = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) json.append(line);
            reader.close();

            JSONObject response = new JSONObject(json.toString());
            if (!"OK".equals(response.optString("status"))) return resultList;
            JSONArray predictions = response.getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                resultList.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            Log.e("PlaceAPI", "autocomplete failed: " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
        return resultList;
    }
}
