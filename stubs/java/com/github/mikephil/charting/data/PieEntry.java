// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): one slice of a pie: its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

	public final String label;

	public PieEntry(float value, String label) {
		super(0, value);
		this.label = label;
	}
}
