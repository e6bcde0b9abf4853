/*
 * Sends tagged messages to the Android log at each priority, putting a "<<<dd>>>" marker before
 * each message; dd also splits long text across several debug entries.
 */
package live.gem.coreapp.vendor.android.java;

public class Log {

    /**
     * Text longer than 2000 characters is cut into 2000-character pieces, each logged by its own d
     * call, so a 4500-character message gives pieces 0–2000, 2000–4000 and 4000–4500.
     */
    public static void dd(String TAG, Object args) {
        String msg = String.valueOf(args);
        if(msg.length() > 2000) {
            for (int i = 0; i * 2000 < msg.length(); i++) {
                int start = i * 2000;
                int end = (i + 1) * 2000;
                end = end > msg.length() ? msg.length() : end;

                d(TAG, msg.substring(start, end));
            }
        } else {
            d(TAG, "<<<dd>>>" + msg);
        }
    }

    public static void v(String TAG, Object msg) {
        android.util.Log.v(TAG, "<<<dd>>>" + msg);
    }

    public static void d(String TAG, Object msg) {
        android.util.Log.d(TAG, "<<<dd>>>" + msg);
    }

    public static void i(String TAG, Object msg) {
        android.util.Log.i(TAG, "<<<dd>>>" + msg);
    }

    public static void w(String TAG, Object msg) {
        android.util.Log.w(TAG, "<<<dd>>>" + msg);
    }

    public static void e(String TAG, Object msg) {
        android.util.Log.e(TAG, "<<<dd>>>" + msg);
    }

}
