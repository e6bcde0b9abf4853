// Stand-in for tagview's TagView (com.cunoraz:tagview, not on Maven Central): shows tags as labels that wrap onto new lines.
package com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each tag as a padded TextView; onMeasure places the labels left to right, wraps when one
 * would pass the right padding, and stores each label's top-left corner as its view tag, which
 * onLayout reads back.
 */
public class TagView extends ViewGroup {

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTag(Tag tag) {
		TextView label = new TextView(getContext());
		int padding = Math.round(6 * getResources().getDisplayMetrics().density);
		label.setText(tag.text);
		label.setTextColor(tag.tagTextColor);
		if (tag.background != null) label.setBackground(tag.background);
		label.setPadding(padding, padding / 2, padding, padding / 2);
		label.setEnabled(isEnabled());
		addView(label);
	}

	public void removeAll() {
		removeAllViews();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
	}

	/** Lays the tags left to right, starting a new line when one does not fit. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		int gap = Math.round(4 * getResources().getDisplayMetrics().density);
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += lineHeight + gap;
				lineHeight = 0;
			}
			child.setTag(new int[]{x, y});
			x += child.getMeasuredWidth() + gap;
			usedWidth = Math.max(usedWidth, x - gap);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int[] at = (int[]) child.getTag();
			child.layout(at[0], at[1], at[0] + child.getMeasuredWidth(), at[1] + child.getMeasuredHeight());
		}
	}
}
