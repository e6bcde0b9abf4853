// Stands in for Google Maps (play-services-maps), which needs Google Play services that cannot run here.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A map that keeps its camera, is loaded as soon as it is handed out, and draws plainly: a background,
 * the camera target marked at the centre and its coordinates. A tap gives the tapped LatLng
 * (Web Mercator, a 256dp world at zoom 0).
 */
public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private OnMapClickListener clickListener;
	final View view;

	GoogleMap(Context context) {
		view = new View(context) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onDraw(Canvas canvas) {
				float dp = getResources().getDisplayMetrics().density, x = getWidth() / 2f, y = getHeight() / 2f;
				canvas.drawColor(Color.rgb(232, 228, 216));
				paint.setColor(Color.RED);
				paint.setStrokeWidth(2 * dp);
				canvas.drawLine(x - 12 * dp, y, x + 12 * dp, y, paint);
				canvas.drawLine(x, y - 12 * dp, x, y + 12 * dp, paint);
				paint.setColor(Color.DKGRAY);
				paint.setTextSize(12 * dp);
				canvas.drawText(String.format(Locale.US, "%.6f, %.6f  zoom %.0f", camera.target.latitude, camera.target.longitude, camera.zoom), 8 * dp, getHeight() - 8 * dp, paint);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
					float dp = getResources().getDisplayMetrics().density;
					clickListener.onMapClick(at((event.getX() - getWidth() / 2f) / dp, (event.getY() - getHeight() / 2f) / dp));
				}
				return true;
			}
		};
	}

	/** The point dx, dy dp away from the camera target. */
	private LatLng at(double dx, double dy) {
		double size = 256 * Math.pow(2, camera.zoom), lat = Math.toRadians(camera.target.latitude);
		double x = (camera.target.longitude + 180) / 360 * size + dx;
		double y = (0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)) * size + dy;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.change.apply(camera);
		view.invalidate();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		if (callback != null) callback.onMapLoaded();
	}
}
