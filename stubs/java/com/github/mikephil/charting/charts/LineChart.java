// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): a View drawing one line through its points, with x labels below and y ranges on both sides.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

/**
 * Plots the single data set of its LineData: a path through the points, a circle and a value label
 * at each point, and a range on each side, scaled to fill the view, where MPAndroidChart can draw
 * several data sets.
 */
public class LineChart extends Chart {

	private final AxisBase xAxis = new AxisBase();
	private final AxisBase axisLeft = new AxisBase();
	private final AxisBase axisRight = new AxisBase();
	private LineData data;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AxisBase getXAxis() {
		return xAxis;
	}

	public AxisBase getAxisLeft() {
		return axisLeft;
	}

	public AxisBase getAxisRight() {
		return axisRight;
	}

	/** Drawn on the next invalidate(). */
	public void setData(LineData data) {
		this.data = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.dataSet.entries.isEmpty()) {
			drawNoData(canvas);
			return;
		}
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (Entry e : data.dataSet.entries) {
			minX = Math.min(minX, e.x);
			maxX = Math.max(maxX, e.x);
			minY = Math.min(minY, e.y);
			maxY = Math.max(maxY, e.y);
		}
		// Only the left axis minimum is read, and it sets the bottom of the plot for both side
		// ranges, where MPAndroidChart scales each side axis by its own minimum.
		if (axisLeft.axisMinimum != null) minY = axisLeft.axisMinimum;
		if (maxX <= minX) maxX = minX + 1;
		if (maxY <= minY) maxY = minY + 1;
		float left = 36 * dp, right = getWidth() - 36 * dp, top = 20 * dp, bottom = getHeight() - 20 * dp;
		float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(xAxis.textColor);
		float step = Math.max(xAxis.granularity, (maxX - minX) / 12);
		for (float x = minX; xAxis.enabled && x <= maxX; x += step) {
			canvas.drawText(xAxis.label(x), left + (x - minX) * sx, getHeight() - 4 * dp, paint);
		}
		drawRange(canvas, axisLeft, Paint.Align.LEFT, 2 * dp, minY, maxY, top, bottom);
		drawRange(canvas, axisRight, Paint.Align.RIGHT, getWidth() - 2 * dp, minY, maxY, top, bottom);

		Path path = new Path();
		for (Entry e : data.dataSet.entries) {
			float px = left + (e.x - minX) * sx, py = bottom - (e.y - minY) * sy;
			if (path.isEmpty()) path.moveTo(px, py);
			else path.lineTo(px, py);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * dp);
		paint.setColor(data.dataSet.color);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		for (Entry e : data.dataSet.entries) {
			float px = left + (e.x - minX) * sx, py = bottom - (e.y - minY) * sy;
			paint.setColor(data.dataSet.circleColor);
			canvas.drawCircle(px, py, 4 * dp, paint);
			paint.setColor(data.dataSet.circleColorHole);
			canvas.drawCircle(px, py, 2 * dp, paint);
			paint.setColor(data.valueTextColor);
			canvas.drawText(axisLeft.label(e.y), px, py - 6 * dp, paint);
		}
		if (legend.enabled) {
			paint.setColor(legend.textColor);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(data.dataSet.label, left, 14 * dp, paint);
		}
		drawDescription(canvas, data.dataSet.label);
	}

	private void drawRange(Canvas canvas, AxisBase axis, Paint.Align align, float x, float min, float max, float top, float bottom) {
		if (!axis.enabled) return;
		paint.setColor(axis.textColor);
		paint.setTextAlign(align);
		canvas.drawText(axis.label(max), x, top, paint);
		canvas.drawText(axis.label(min), x, bottom, paint);
	}
}
