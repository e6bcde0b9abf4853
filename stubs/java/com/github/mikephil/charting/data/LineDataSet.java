// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): the points of one line and its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

	public final List<Entry> entries;
	public final String label;
	public int color = Color.rgb(140, 234, 255);
	public int circleColor = Color.rgb(140, 234, 255);
	public int circleColorHole = Color.WHITE;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setCircleColorHole(int circleColorHole) {
		this.circleColorHole = circleColorHole;
	}
}
