package live.gem.coreapp.vendor.android.java;

import android.text.TextUtils;

/**
 * Format given string or double data into currency.
 * Example 1,234.56
 */
public class CurrencyFormatter {

    /*this method will return a format with a decicaml 2 unit 0,000.00*/
    public static String format(double value) {
        return format("", value);
    }

    public static String format(String prefix, double value) {
        String decimalValue = String.format("%,.2f", value);
        // An empty prefix still leaves a leading space, e.g. format(1234.5) gives " 1,234.50";
        // separators follow the default locale.
        return String.format("%s %s", prefix, decimalValue);
    }

    /*this method will return a format with a decicaml 2 unit 0,000.00*/
    public static String format(String value) {
        return format("", value);
    }

    public static String formatNoComma(double value) {
        return  String.format("%.2f",value);
    }

    public static String format(String prefix, String value) {
        double d;
        // Null or empty text counts as zero; other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if(TextUtils.isEmpty(value)){
            d = Double.parseDouble("0.00");
        }else {
            d = Double.parseDouble(value);
        }
        return String.format("%s %,.2f", prefix, d);
    }
}
