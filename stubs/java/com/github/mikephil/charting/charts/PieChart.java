// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): a View drawing its slices around a hole with a centre text; values (and labels) on the slices, the legend below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the one data set of its PieData as slices from the top, at MPAndroidChart's default
 * rotation of 270 degrees, then the hole, its centre text and a row of legend swatches.
 */
public class PieChart extends Chart {

	private PieData data;
	private int holeColor = Color.WHITE;
	private int transparentCircleColor = Color.WHITE;
	private boolean drawEntryLabels = true;
	private CharSequence centerText = "";
	private int centerTextColor = Color.BLACK;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Drawn on the next invalidate(). */
	public void setData(PieData data) {
		this.data = data;
	}

	public PieData getData() {
		return data;
	}

	/** Drops the data; the chart shows its no-data text. */
	public void clear() {
		data = null;
		invalidate();
	}

	public void setHoleColor(int holeColor) {
		this.holeColor = holeColor;
	}

	/** The ring just around the hole. */
	public void setTransparentCircleColor(int transparentCircleColor) {
		this.transparentCircleColor = transparentCircleColor;
	}

	public void setDrawEntryLabels(boolean drawEntryLabels) {
		this.drawEntryLabels = drawEntryLabels;
	}

	public void setCenterText(CharSequence centerText) {
		this.centerText = centerText;
	}

	public void setCenterTextColor(int centerTextColor) {
		this.centerTextColor = centerTextColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.dataSet.entries.isEmpty()) {
			drawNoData(canvas);
			return;
		}
		PieDataSet set = data.dataSet;
		float legendHeight = legend.enabled ? 20 * dp : 0, cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
		float radius = Math.min(cx, cy) - 4 * dp, total = 0, angle = 270;
		for (PieEntry e : set.entries) total += e.y;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; total > 0 && i < set.entries.size(); i++) {
			PieEntry e = set.entries.get(i);
			float sweep = e.y / total * 360;
			paint.setColor(set.colors[i % set.colors.length]);
			canvas.drawArc(oval, angle, sweep, true, paint);
			double middle = Math.toRadians(angle + sweep / 2);
			float tx = cx + (float) Math.cos(middle) * radius * 0.75f, ty = cy + (float) Math.sin(middle) * radius * 0.75f;
			paint.setColor(set.valueTextColor);
			paint.setTextSize(set.valueTextSize * getResources().getDisplayMetrics().scaledDensity);
			canvas.drawText(set.valueFormatter != null ? set.valueFormatter.getFormattedValue(e.y) : String.valueOf(e.y), tx, ty, paint);
			if (drawEntryLabels && e.label != null) canvas.drawText(e.label, tx, ty + paint.getTextSize(), paint);
			angle += sweep;
		}
		paint.setTextSize(12 * dp);
		// The ring around the hole is painted fully opaque here, where MPAndroidChart draws it
		// partly transparent by default so the slices show through.
		paint.setColor(transparentCircleColor);
		canvas.drawCircle(cx, cy, radius * 0.55f, paint);
		paint.setColor(holeColor);
		canvas.drawCircle(cx, cy, radius * 0.5f, paint);
		paint.setColor(centerTextColor);
		canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
		if (legend.enabled) {
			float x = 4 * dp;
			paint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < set.entries.size(); i++) {
				paint.setColor(set.colors[i % set.colors.length]);
				canvas.drawRect(x, getHeight() - 14 * dp, x + 10 * dp, getHeight() - 4 * dp, paint);
				paint.setColor(legend.textColor);
				String label = set.entries.get(i).label == null ? "" : set.entries.get(i).label;
				canvas.drawText(label, x + 14 * dp, getHeight() - 4 * dp, paint);
				x += 24 * dp + paint.measureText(label);
			}
		}
		drawDescription(canvas, set.label);
	}
}
