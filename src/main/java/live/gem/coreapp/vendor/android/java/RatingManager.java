/*
 * Draws a five-star rating into a layout holding the star views start1 to start5. When a listener
 * is given, each star becomes clickable and sets that rating. A click redraws the stars through
 * the same method, which reattaches the click handlers, and then reports the new value.
 */
package live.gem.coreapp.vendor.android.java;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import live.gem.coreapp.R;

public class RatingManager {

    public interface RatingChangeListener {
        void ratingChange(double newRating);
    }

    public static void rating(Context context, Double rating, View view) {
        rating(context, rating, view, R.drawable.icon_star_on, R.drawable.icon_star_off, null);
    }

    public static void rating(Context context, Double rating, View view, RatingChangeListener ratingChangeListener) {
        rating(context, rating, view, R.drawable.icon_star_on, R.drawable.icon_star_off, ratingChangeListener);
    }

    public static void rating(Context context, Double rating, View view, final int starOn, final int starOff, RatingChangeListener ratingChangeListener) {
        // The rating is rounded to whole stars: 3.5 becomes 4 and 2.4 becomes 2. A null rating
        // fails on unboxing.
        int starLight = (int) Math.round(rating);
        ImageView[] starViews = new ImageView[5];
        starViews[0] = getViewById(view, R.id.start1);
        starViews[1] = getViewById(view, R.id.start2);
        starViews[2] = getViewById(view, R.id.start3);
        starViews[3] = getViewById(view, R.id.start4);
        starViews[4] = getViewById(view, R.id.start5);

        int startLimit = 0;
        final RatingChangeListener ratingChange = ratingChangeListener;

        for (final ImageView itemView : starViews) {
            startLimit++;
            // The post-decrement lights the first starLight stars. For 3, stars one to three see
            // 3, 2 and 1 and turn on, while stars four and five see 0 and -1 and turn off. Values
            // above 5 light all five.
            itemView.setImageDrawable(ActivityCompat.getDrawable(context, starLight-- <= 0 ? starOff : starOn));
            // The tag holds the star's own value, "1.0" to "5.0", which the click handler parses
            // back into the new rating.
            itemView.setTag(startLimit + ".0");

            if (ratingChange != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View isView) {
                        double finalRating = Double.parseDouble(isView.getTag().toString());

                        RatingManager.rating(context, finalRating, view, starOn, starOff, ratingChange);
                        ratingChange.ratingChange(finalRating);
                    }
                });
            }
        }
    }

    private static ImageView getViewById(View view, int id) {
        return  view.findViewById(id);
    }

}
