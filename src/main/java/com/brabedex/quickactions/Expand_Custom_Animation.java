package com.brabedex.quickactions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a LinearLayout by animating its bottom margin, from its current value towards either
 * minus its height or zero.
 */
public class Expand_Custom_Animation extends Animation {

	private LinearLayout mAnimatedView;
	private LinearLayout.LayoutParams mViewLayoutParams;
	private int mMarginStart, mMarginEnd;
	private boolean mIsVisibleAfter = false;
	private boolean mWasEndedAlready = false;

	/**
	 * Initialize the animation
	 * 
	 * @param view
	 *            The layout we want to animate
	 * @param duration
	 *            The duration of the animation, in ms
	 * @param visibiltity
	 *            The visibility set on the view; GONE also removes its children
	 */
	public Expand_Custom_Animation(LinearLayout view, int duration, int visibiltity) {

		setDuration(duration);
		mAnimatedView = view;
		mViewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

		mMarginStart = mViewLayoutParams.bottomMargin;
		// With a height of 120: a margin of 0 animates to -120, and a margin of -120 animates back
		// to 0. The height is 0 if the view has not been laid out yet.
		mMarginEnd = (mMarginStart == 0) ? (0 - view.getHeight()) : 0;

		// Visibility is applied at once, before any frame runs.
		view.setVisibility(visibiltity);
		
		if(visibiltity == View.GONE){
			view.removeAllViews();
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		if (interpolatedTime < 1.0f) {

			// Calculating the new bottom margin, and setting it
			mViewLayoutParams.bottomMargin = mMarginStart
					+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);

			// Invalidating the layout, making us seeing the changes we made
			mAnimatedView.requestLayout();

		} else {

			// Set exactly, so truncation leaves no gap at the end.
			mViewLayoutParams.bottomMargin = mMarginEnd;
			mAnimatedView.requestLayout();

			mWasEndedAlready = true;

		}

	}
}
