// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not on Maven Central): an ImageView that zooms with a pinch when zoomable.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private boolean zoomable = true;
	private final ScaleGestureDetector scaleDetector;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	/** Turning zoom off brings the image back to its fitted size. */
	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		if (!zoomable) {
			setScaleX(1f);
			setScaleY(1f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return zoomable ? scaleDetector.onTouchEvent(event) : super.onTouchEvent(event);
	}
}
