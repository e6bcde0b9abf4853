/*
 * Draws a divider after each visible child of a RecyclerView, below rows in vertical mode or to
 * the right of columns in horizontal mode, and reserves matching space through item offsets. The
 * constructor loads the theme's listDivider drawable, takes the default spacing from its intrinsic
 * size and then validates the orientation. The setters return this so they can be chained after
 * construction. On each frame onDraw chooses drawVertical or drawHorizontal from mOrientation,
 * while getItemOffsets picks the reserved gap from the same field.
 */
package live.gem.coreapp.vendor.android.java;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration}
 * which allow to display
 *2 orientation(Vertical or Horizontal)
 * */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute, so index 0 of the styled attributes read in the constructor is the
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};
    /**
     * These two values are the only ones setOrientation accepts; any other value throws.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private int mOrientation;
    private Context context;
    /**
     * These sizes belong to each instance; each constructor or setter call
     * changes the spacing of this list only.
     */
    private int dividerHeight;
    private int dividerWidth;

    /**
     * This changes only the gap reserved by getItemOffsets in vertical mode, because drawVertical
     * sizes the painted line from the drawable itself, e.g. new DividerItemDecoration(ctx,
     * VERTICAL_LIST).setDividerHeight(4).
     */
    public DividerItemDecoration setDividerHeight(int dividerHeight){
        this.dividerHeight = dividerHeight;
        return this;
    }

    public DividerItemDecoration setDividerWidth(int dividerWidth){
        this.dividerWidth = dividerWidth;
        return this;
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        dividerHeight = mDivider.getIntrinsicHeight();
        dividerWidth = mDivider.getIntrinsicWidth();
        styledAttributes.recycle();
        // The orientation is validated last, so an invalid value throws after the drawable has
        // already been read and the attributes recycled.
        setOrientation(orientation);
    }



    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            // The else branch covers only HORIZONTAL_LIST, because setOrientation admits no third
            // value.
            drawHorizontal(c, parent);
        }

    }
    private Drawable mDivider;

    /**
     * setTint needs API 21. The argument is a color resource id resolved through the context. The
     * tint is applied to the one shared mDivider, so every divider this decoration draws changes.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DividerItemDecoration setDrawableColor(int color){
        mDivider.setTint(ActivityCompat.getColor(context, color));
        return this;
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each divider spans the list's width inside its padding. Example: a child with bottom 200
        // and bottomMargin 8, and a drawable 2px high, gets a line from y 208 to 210.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so items scrolled off screen get no divider until
        // they are laid out again.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Each divider is a vertical bar spanning the full height inside the padding. Example: a child
     * with right 300, rightMargin 0 and a 2px-wide drawable gets a bar from x 300 to 302.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Space is reserved on the bottom or right of every item, the last one included, which is the
     * same side where drawVertical and drawHorizontal paint.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }
}
