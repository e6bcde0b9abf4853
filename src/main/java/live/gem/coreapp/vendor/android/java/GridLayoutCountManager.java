package live.gem.coreapp.vendor.android.java;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridLayoutCountManager extends GridLayoutManager {

    private static DisplayMetrics displayMetrics;
    private static int width;
    private static int height;
    private static int remaining;

    public GridLayoutCountManager(Context context, int layoutResId) {
        super(context, calculateNoOfColumns(context, layoutResId));
    }

    public static GridLayoutCountManager getDefault(Context context, int layoutResId){
        return new GridLayoutCountManager(context, layoutResId);
    }

    /**
     * Example: a 1080px screen with 350px items gives 3 columns and 30px left over; 30/6 = 5 is
     * below 15, so 2 columns. An item wider than the screen still gets 1 column, and a single
     * column is never dropped.
     */
    private static int calculateNoOfColumns(Context context, int layoutResId) {
        View view = View.inflate(context, layoutResId, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        displayMetrics = context.getResources().getDisplayMetrics();
        int noOfColumns = Math.max(1, displayMetrics.widthPixels / width);
        remaining = displayMetrics.widthPixels - (width * noOfColumns);
        // drop a column when the spare space per item side is below 15px
        if (noOfColumns > 1 && (remaining / (noOfColumns * 2)) < 15) {
            noOfColumns--;
            remaining = displayMetrics.widthPixels - (width * noOfColumns);
        }
        return noOfColumns;
    }
}
