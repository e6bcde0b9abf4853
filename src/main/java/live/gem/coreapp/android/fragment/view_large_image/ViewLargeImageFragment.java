/*
 * Shows a swipeable pager of full-size images, built either from the image strings directly or
 * from QR code bitmaps rendered from those strings. A factory method sets the state fields,
 * onLayoutSet supplies the layout, and onViewReady picks the source by useBitmap, builds the
 * adapter and jumps to startingIndex. The @State fields are saved and restored through the Icepick
 * injector, so a recreated fragment rebuilds the same pager.
 */
package live.gem.coreapp.android.fragment.view_large_image;

import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.ViewLargeImageAdapter;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.QRCode;
import live.gem.coreapp.vendor.android.java.Utils;

public class ViewLargeImageFragment extends BaseFragment {
    /**
     * Empty arrays rather than null, so a fragment created without a factory shows zero pages
     * instead of failing on images.length.
     */
    @State public String[] images = new String[0];
    @State public Bitmap[] imagesBitmap = new Bitmap[0];
    @State
    public int startingIndex = 0;
    @State
    public boolean useBitmap = false;

    ViewLargeImageAdapter adapter;
    @BindView(R.id.viewPager) ViewPager viewPager;

    public static ViewLargeImageFragment newInstance(String[] images , int startingIndex) {
        ViewLargeImageFragment f = new ViewLargeImageFragment();
        f.images = images;
        f.startingIndex = startingIndex;
        return f;
    }

    /**
     * Same as newInstance except useBitmap is set, so onViewReady renders each string as a QR code
     * instead of passing the strings to the adapter.
     */
    public static ViewLargeImageFragment newInstanceForQR(String[] images , int startingIndex) {
        ViewLargeImageFragment f = new ViewLargeImageFragment();
        f.images = images;
        f.useBitmap = true;
        f.startingIndex = startingIndex;
        return f;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_view_large_image;
    }

    @Override
    public void onViewReady() {
        if (useBitmap) {
            // The bitmaps are regenerated from images each time the view is ready, replacing any
            // restored imagesBitmap; one bitmap per string, e.g. 3 strings give 3 pages.
            imagesBitmap = new Bitmap[images.length];

            for (int i = 0 ; i < images.length; i++) {
                // Each QR code is rendered at the screen width in pixels, taken from the x of the
                // screen size.
                int screenWidth = Utils.getScreensize(getActivity()).x;
                imagesBitmap[i] = QRCode.encodeToQrCode(screenWidth, images[i]);
            }

            adapter = new ViewLargeImageAdapter(getContext(), imagesBitmap, R.drawable.app_logo);
        } else {
            adapter = new ViewLargeImageAdapter(getContext(), images, R.drawable.app_logo);
        }

        viewPager.setAdapter(adapter);

        // Set after the adapter so there are pages to select; ViewPager clamps an index past
        // either end to the first or last page.
        viewPager.setCurrentItem(startingIndex);
    }
}
