// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): the slices of a pie, their colours and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieDataSet {

	public final List<PieEntry> entries;
	public final String label;
	/** Used in turn, slice by slice. */
	public int[] colors = {Color.rgb(140, 234, 255)};
	public int valueTextColor = Color.BLACK;
	public float valueTextSize = 13f;
	/** Null shows the plain value. */
	public PercentFormatter valueFormatter;

	public PieDataSet(List<PieEntry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setValueTextColor(int valueTextColor) {
		this.valueTextColor = valueTextColor;
	}

	/** In sp. */
	public void setValueTextSize(float valueTextSize) {
		this.valueTextSize = valueTextSize;
	}

	public void setValueFormatter(PercentFormatter valueFormatter) {
		this.valueFormatter = valueFormatter;
	}
}
