// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): what a line chart shows: one line and the colour of its value labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;

public class LineData {

	public final LineDataSet dataSet;
	public int valueTextColor = Color.BLACK;

	public LineData(LineDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setValueTextColor(int valueTextColor) {
		this.valueTextColor = valueTextColor;
	}
}
