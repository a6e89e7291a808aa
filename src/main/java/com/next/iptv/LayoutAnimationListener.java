/*
 * Connects a ValueAnimator to MainActivity layout changes: on each animation frame it passes the
 * activity, both layout params objects and the animator to one of four static steps picked by
 * kind.
 */
package com.next.iptv;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class LayoutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final MainActivity activity;
	public final RelativeLayout.LayoutParams layoutParams;
	public final ViewGroup.LayoutParams baseParams;
	public final int kind; // selects which animation step runs

	public LayoutAnimationListener(MainActivity activity, RelativeLayout.LayoutParams params, ViewGroup.LayoutParams base, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		layoutParams = params;
		baseParams = base;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// Kinds 0, 1 and 2 map to applyLayoutAnimation, updateLayoutAnimation and
		// stepLayoutAnimation; any other value runs animateLayoutParams. The animator itself is
		// passed on so the step sees its current state.
		switch (kind)
		{
			case 0:
				MainActivity.applyLayoutAnimation(this.activity, this.layoutParams, this.baseParams, valueanimator);
				break;

			case 1:
				MainActivity.updateLayoutAnimation(this.activity, this.layoutParams, this.baseParams, valueanimator);
				break;

			case 2:
				MainActivity.stepLayoutAnimation(this.activity, this.layoutParams, this.baseParams, valueanimator);
				break;

			default:
				MainActivity.animateLayoutParams(this.activity, this.layoutParams, this.baseParams, valueanimator);
				break;
		}
	}
}
