// Stand-in for tagview's Tag (com.cunoraz:tagview, not on Maven Central): a tag's text and how it looks.
package com.cunoraz.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Tag {

	public String text;
	/** Null keeps the tag's default look. */
	public Drawable background;
	public int tagTextColor = Color.WHITE;

	public Tag(String text) {
		this.text = text;
	}
}
