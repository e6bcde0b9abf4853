/*
 * Supplies a ViewPager with full-size image pages, one PhotoView per image. The images come either
 * from URLs, loaded with Glide, or from Bitmaps already in memory; the constructor used picks the
 * mode for the whole adapter. Each page view is also its own key, so adding it in instantiateItem
 * and removing it in destroyItem is all the page handling needed.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ViewLargeImageAdapter extends PagerAdapter {

    Context context;
    private String[] images;
    private Bitmap[] imagesBitmap;
    /**
     * Set only by the Bitmap constructor; it decides which array getCount and instantiateItem
     * read, and the other array stays unset.
     */
    boolean useBitmap = false;
    /**
     * -1 means no placeholder drawable.
     */
    int mPlaceholderRes = -1;
    boolean zoomable = true;

    public ViewLargeImageAdapter(Context context, String[] imageURL, int placeHolderRes) {
        this.images = imageURL;
        this.context = context;
        this.mPlaceholderRes = placeHolderRes;
    }

    public ViewLargeImageAdapter(Context context, Bitmap[] imageURL, int placeHolderRes) {
        this.imagesBitmap = imageURL;
        this.context = context;
        this.mPlaceholderRes = placeHolderRes;
        useBitmap = true;
    }

    public void setZoomable(boolean isZoomable) {
        this.zoomable = isZoomable;
    }

    @Override
    public int getCount() {
        // Reads the array chosen by the constructor, so the array passed in must not be null.
        return useBitmap ? imagesBitmap.length : images.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // zoomable is read when a page is built, so setZoomable affects only pages created after
        // the call.
        photoView.setZoomable(zoomable);
        if (useBitmap) {
            // With a placeholder set, an exception from setting the bitmap shows the placeholder
            // instead; without one, the exception is only printed and the page stays empty.
            if (mPlaceholderRes != -1) {
                try {
                    photoView.setImageBitmap(imagesBitmap[position]);
                } catch (Exception e) {
                    photoView.setImageDrawable(context.getResources().getDrawable(mPlaceholderRes));
                    e.printStackTrace();
                }
            } else {
                try {
                    photoView.setImageBitmap(imagesBitmap[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // In URL mode the placeholder shows until the image at the URL has loaded.
            if (mPlaceholderRes != -1)
                photoView.setImageDrawable(context.getResources().getDrawable(mPlaceholderRes));
            // The drawable set just above becomes Glide's placeholder, so it stays on screen until
            // the URL's image has loaded.
            Glide.with(context).load(images[position]).placeholder(photoView.getDrawable()).into(photoView);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity is the test.
        return view == object;
    }
}
