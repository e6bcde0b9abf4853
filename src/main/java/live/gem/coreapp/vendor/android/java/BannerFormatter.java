package live.gem.coreapp.vendor.android.java;

import android.util.Log;

public class BannerFormatter {
    /**
     * Truncates toward zero, e.g. width 1000 gives height 562.
     */
    public static int getHeight(int width){

        //  calculate the height using the aspect ratio and the width

        int height = (int) (width / 1.7777778f);
        Log.d("Banner", "width->" + width);
        Log.d("Banner", "height->" + height);
        return height;
    }

    /**
     * Truncates too, so a round trip loses pixels: height 562 gives width 999.
     */
    public static int getWidth(int height){

        // calculate the width using the aspect ratio and the height
        int width = (int) ( height * 1.7777778f);
        return width;
    }

}
