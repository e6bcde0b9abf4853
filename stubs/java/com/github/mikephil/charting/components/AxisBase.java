// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): an axis: label step, lowest value and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {

	/** The smallest step between labels. */
	public float granularity = 1f;
	/** Null lets the data decide. */
	public Float axisMinimum;
	/** Null shows the plain value. */
	public IAxisValueFormatter valueFormatter;

	public void setGranularity(float granularity) {
		this.granularity = granularity;
	}

	public void setAxisMinimum(float axisMinimum) {
		this.axisMinimum = axisMinimum;
	}

	public void setValueFormatter(IAxisValueFormatter valueFormatter) {
		this.valueFormatter = valueFormatter;
	}

	public String label(float value) {
		return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
	}
}
