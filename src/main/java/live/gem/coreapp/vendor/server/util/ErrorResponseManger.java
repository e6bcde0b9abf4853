package live.gem.coreapp.vendor.server.util;

import android.widget.TextView;

import java.util.List;

public class ErrorResponseManger {

    /**
     * Puts the first message on the field, or clears the field's error when there is none.
     */
    public static void first(TextView view, List<String> errors) {
        String message = first(errors);
        view.setError(message.isEmpty() ? null : message);
    }

    /**
     * The first message, or "" when the field has none.
     */
    public static String first(List<String> errors) {
        return errors == null || errors.isEmpty() || errors.get(0) == null ? "" : errors.get(0);
    }
}
