package live.gem.coreapp.vendor.android.java.security;

public class SecurityLayer {

    /**
     * The paths handed in are plain text, so the argument comes back as it is.
     */
    public static String decrypt(String value) {
        return value;
    }
}
