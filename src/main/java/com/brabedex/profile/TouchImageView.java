package com.brabedex.profile;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image can be zoomed with two fingers (1x to 4x of the fitted size) and moved
 * with one. A new image is fitted to the view, centred, unless maintainZoomAfterSetImage(true)
 * asked to keep the current zoom and position. What the view shows is the crop.
 */
public class TouchImageView extends ImageView {

	private static final String TAG = "[TouchImageView] : ";

	private static final float MAX_SCALE = 4f;

	private Matrix imageMatrix;
	private ScaleGestureDetector scaleGestureDetector;
	// The zoom over the fitted size.
	private float currentScale = 1f;
	private float lastX, lastY;
	private boolean maintainZoom = false;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		imageMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newScale = Math.max(1f, Math.min(MAX_SCALE, currentScale * detector.getScaleFactor()));
				float factor = newScale / currentScale;
				currentScale = newScale;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
		// An image given in XML was set before this, while there was no matrix yet.
		fitImageToView();
	}

	/** While true, a new image keeps the current zoom and position. */
	public void maintainZoomAfterSetImage(boolean maintainZoom) {
		Log.i(TAG, "maintainZoomAfterSetImage(boolean) called for maintainZoom : " + maintainZoom);
		this.maintainZoom = maintainZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// setImageBitmap and setImageResource pass through here too.
		if (imageMatrix != null && !maintainZoom) {
			fitImageToView();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImageToView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleGestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
					imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					fixTranslation();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger left on the screen goes on moving the image from where it is.
				int index = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(index);
				lastY = event.getY(index);
				break;
		}
		return true;
	}

	// The whole image fits the view, centred, at zoom 1.
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
		imageMatrix.setScale(scale, scale);
		imageMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2, (viewHeight - drawable.getIntrinsicHeight() * scale) / 2);
		currentScale = 1f;
		setImageMatrix(imageMatrix);
	}

	// An image smaller than the view stays centred on that axis; a bigger one may not leave a gap.
	private void fixTranslation() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		imageMatrix.postTranslate(getFixDelta(rect.left, rect.right, getWidth()), getFixDelta(rect.top, rect.bottom, getHeight()));
		setImageMatrix(imageMatrix);
	}

	private float getFixDelta(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
