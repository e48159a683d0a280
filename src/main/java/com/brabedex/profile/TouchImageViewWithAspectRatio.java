package com.brabedex.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

/**
 * A TouchImageView that measures itself to the image's aspect ratio: as wide as it may be, and as
 * high as the image's proportions ask, within the height it may take.
 */
public class TouchImageViewWithAspectRatio extends TouchImageView {

	private static final String TAG = "[TouchImageViewWithAspectRatio] : ";

	public TouchImageViewWithAspectRatio(Context context) {
		super(context);
	}

	public TouchImageViewWithAspectRatio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > heightSize) {
			height = heightSize;
			width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		}
		setMeasuredDimension(width, height);
	}
}
