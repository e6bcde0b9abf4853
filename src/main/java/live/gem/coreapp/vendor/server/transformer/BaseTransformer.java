package live.gem.coreapp.vendor.server.transformer;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.data.model.api.ErrorModel;

/**
 * The envelope every reply shares. Gson fills these fields; a failed call that never reached the
 * server gets status false, a status_code and the failure as msg.
 */
public class BaseTransformer {

    @SerializedName("status")
    public boolean status;
    @SerializedName("status_code")
    public String status_code;
    @SerializedName("msg")
    public String msg;
    /**
     * Field-keyed validation messages, present only when the server rejected some fields.
     */
    @SerializedName("errors")
    public ErrorModel errors;

    public boolean hasRequirements() {
        return errors != null;
    }
}
