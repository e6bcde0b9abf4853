// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): what the charts share: legend, description and the text shown before there is data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;

public abstract class Chart extends View {

	static final String NO_DATA_TEXT = "No chart data available.";
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float dp = getResources().getDisplayMetrics().density;
	final ComponentBase legend = new ComponentBase();
	final ComponentBase description = new ComponentBase();
	int noDataTextColor = Color.rgb(247, 189, 51);

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * dp);
	}

	public ComponentBase getLegend() {
		return legend;
	}

	public ComponentBase getDescription() {
		return description;
	}

	public void setNoDataTextColor(int noDataTextColor) {
		this.noDataTextColor = noDataTextColor;
	}

	void drawNoData(Canvas canvas) {
		paint.setColor(noDataTextColor);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
	}

	/** The data set's label at the bottom right, when the description is on. */
	void drawDescription(Canvas canvas, String label) {
		if (!description.enabled || label == null || label.isEmpty()) return;
		paint.setColor(description.textColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(label, getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
	}
}
