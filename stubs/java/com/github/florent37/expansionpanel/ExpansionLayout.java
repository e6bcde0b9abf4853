// Stand-in for expansionpanel's ExpansionLayout (com.github.florent37:expansionpanel, not on Maven Central): a layout whose content expands and collapses.
package com.github.florent37.expansionpanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Starts collapsed (no height); toggle opens it to its content's height or closes it again. */
public class ExpansionLayout extends FrameLayout {

	private boolean expanded;
	private float fraction;

	public ExpansionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** With animated true the height slides between the two states. */
	public void toggle(boolean animated) {
		expanded = !expanded;
		if (animated) {
			ValueAnimator animator = ValueAnimator.ofFloat(fraction, expanded ? 1f : 0f);
			animator.addUpdateListener(a -> {
				fraction = (float) a.getAnimatedValue();
				requestLayout();
			});
			animator.start();
		} else {
			fraction = expanded ? 1f : 0f;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * fraction));
	}
}
