/*
 * Renders text as a QR code bitmap: ZXing encodes it into a module matrix of the requested size,
 * which is then copied pixel by pixel into an ARGB bitmap.
 */
package live.gem.coreapp.vendor.android.java;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCode {

    public static Bitmap encodeToQrCode(String contents) {
        // The default size is 100 by 100 pixels.
        return encodeToQrCode(100, contents);
    }

    public static Bitmap encodeToQrCode(int size, String contents) {
        return encodeToQrCode(size, size, contents);
    }

    public static Bitmap encodeToQrCode(int width, int height, String contents) {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;

        try {
            bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure prints the stack trace and yields null, so callers must check
            // the result.
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setHasAlpha(true);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Dark modules become white and light ones transparent, so the code shows only
                // against a dark background.
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.WHITE : Color.TRANSPARENT);
            }
        }

        return bmp;
    }

}
