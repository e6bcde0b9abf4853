package live.gem.coreapp.vendor.android.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts date strings between patterns. Server dates come as "yyyy-MM-dd HH:mm:ss", or shorter
 * ("yyyy-MM-dd HH:mm", "yyyy-MM-dd"); the two-argument forms read any of these.
 */
public class DateFormatter {

    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * A server date in the given pattern. Text that cannot be read is handed back as it is, null
     * as "".
     */
    public static String format(String date, String outFormat) {
        Date d = parseDate(date);
        return d == null ? (date == null ? "" : date) : new SimpleDateFormat(outFormat).format(d);
    }

    /**
     * Same fallback as format(String, String) when the date does not match inFormat.
     */
    public static String format(String date, String inFormat, String outFormat) {
        if (date == null) return "";
        try {
            return new SimpleDateFormat(outFormat).format(new SimpleDateFormat(inFormat).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String parseDate(String date, String inFormat, String outFormat) {
        return format(date, inFormat, outFormat);
    }

    /**
     * The server date as a Date, or null when it matches none of the server patterns.
     */
    public static Date parseDate(String date) {
        if (date == null) return null;
        for (String pattern : SERVER_FORMATS) {
            try {
                return new SimpleDateFormat(pattern).parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
