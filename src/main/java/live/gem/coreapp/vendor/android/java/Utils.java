/*
 * Static Android helpers for screen size and dp-to-pixel conversion, conversion between epoch
 * times and formatted date strings, marking empty EditText fields, a themed option-list dialog,
 * price strings with a currency label, and MD5 hex digests. Each method stands alone and keeps no
 * state.
 */
package live.gem.coreapp.vendor.android.java;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import live.gem.coreapp.R;

public class Utils {

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static Point getScreensize(Context context){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // display size in pixels
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static float convertDpToPixel(float dp, Context context)
    {
        android.content.res.Resources resources = context.getResources();
        // Scales by densityDpi / 160 in float arithmetic: 16 dp at 480 dpi gives 48 px.
        return dp * (resources.getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * Takes seconds and multiplies them by 1000, so an input of 1 becomes 1000 ms. The calendar
     * uses the default time zone.
     */
    public static String convertTimestampToDate(long millisecond, String format){
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(millisecond*1000);
        return  DateFormat.format(format, c).toString();
    }

    /**
     * Same as convertTimestampToDate, but the input is already in milliseconds.
     */
    public static String convertMillisecondsToDate(long millisecond, String format){
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(millisecond);
        return DateFormat.format(format, c).toString();
    }

    /**
     * Returns milliseconds, not seconds, so passing the result to convertTimestampToDate would
     * multiply it by 1000 again. Parsing uses the default locale and time zone and throws
     * ParseException when the text does not match the format.
     */
    public static long convertDateToTimestamp(String dateString, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date convertedDate = dateFormat.parse(dateString);
        return convertedDate.getTime();
    }

    /**
     * Every empty EditText gets its own error marker, because the loop does not stop at the first
     * one. The result is "" when all fields are filled. Whitespace-only text counts as filled, and
     * views that are not EditText are ignored.
     */
    public static String formChecking(Context context, View...views){
        String error = "";
        for (int i =0; i<views.length; i++) {
            if (views[i] instanceof EditText) {
                if (((EditText) views[i]).getText().toString().isEmpty()) {
                    ((EditText) views[i]).setError(context.getResources().getString(R.string.required_error));
                    error = context.getResources().getString(R.string.please_fill_in_all_fields);
                }
            }
        }
        return error;
    }

    public static void showOptions(String[] options, String title, Context context, DialogInterface.OnClickListener onClickListener){
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle(title)
                .setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setItems(options, onClickListener)
                .show();
    }

    public static String getPriceFromDouble(Context context, double value){
        return getPriceFromDouble(context, "", value);
    }

    /**
     * Every currency, including "MYR", falls to the default branch. The value is formatted with
     * two decimals in the default locale, so 12.5 gives "RM 12.50", and some locales use a comma
     * as the decimal separator.
     */
    public static String getPriceFromDouble(Context context, String currency, double value){

        if(currency == null){
            currency = getCurrencyString(context, "");
        }
        switch (currency){
            case "MYR":
            default: return getCurrencyString(context, currency) + " " + String.format(Locale.getDefault(), "%.2f", value);
        }
    }

    /**
     * Hashes the bytes of the message in the platform default charset and returns 32 lower-case
     * hex characters.
     */
    public static String generateMD5(String message) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(message.getBytes());
        byte[]messageDigestMD5 = messageDigest.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (byte bytes : messageDigestMD5){
            // Each byte is written as two hex digits, zero padded.
            stringBuffer.append(String.format("%02x", bytes & 0xFF));
        }
        return stringBuffer.toString();
    }

    /**
     * Ignores both arguments and always returns "RM".
     */
    public static String getCurrencyString(Context context, String currency){
        return "RM";
    }
}
