/*
 * Base model carrying a JSON "id". Its helpers create a new Gson on every call, either to write
 * any object as JSON or to read JSON back into a type.
 */
package live.gem.coreapp.vendor.android.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AndroidModel {
    @SerializedName("id")
    public int id;

    public String convertToString(Object object) {
        return new Gson().toJson(object);
    }

    public <T> T convertFromJson(String json) {
        // Parses into the receiver's runtime class, so a subclass instance yields that subclass;
        // the cast to T is unchecked.
        return (T) convertFromJson(json, getClass());
    }

    public <T> T convertFromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
