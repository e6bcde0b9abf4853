// Stand-in for MPAndroidChart 3.0 (com.github.PhilJay:MPAndroidChart, not on Maven Central): a part of a chart that can be hidden and has a text colour (legend, description, axes).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

	public boolean enabled = true;
	public int textColor = Color.BLACK;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
