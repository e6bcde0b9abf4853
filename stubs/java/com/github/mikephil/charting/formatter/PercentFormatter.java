// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): shows a value that is already a percentage with one decimal and a percent sign, e.g. 62.5 %.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {

	public String getFormattedValue(float value) {
		return String.format(Locale.US, "%.1f %%", value);
	}
}
