package com.brabedex.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A progress ring with a title in its centre. Progress runs from 0 to 100, and 100 is the full
 * circle, which starts at the top and runs clockwise.
 * <p>
 * animateProgressTo(start, end, listener) steps the progress by 1 from start to end, one step
 * every "duration" milliseconds (setDuration), and draws the arc from start to the current
 * progress. Finished segments can be kept on the ring with setDataForOldArcs: each is redrawn on
 * every draw, in the order added, over the running arc; oldArcDataList holds them.
 */
public class CircularProgressBar extends ProgressBar {

	private static final String TAG = "[CircularProgressBar] : ";

	/** Milliseconds for one step of 1 percent, unless setDuration says otherwise. */
	private static final int DEFAULT_DURATION = 15;

	/** A fixed arc of the ring: where it starts and how far it runs, in percent, and its colour. */
	public static class OldArcData {
		final float startPercent;
		final float sweepPercent;
		final int color;

		OldArcData(float startPercent, float sweepPercent, int color) {
			this.startPercent = startPercent;
			this.sweepPercent = sweepPercent;
			this.color = color;
		}
	}

	public interface ProgressAnimationListener {
		public void onAnimationStart();

		public void onAnimationProgress(int progress);

		public void onAnimationFinish();
	}

	/** The fixed arcs drawn on the ring, in the order they were added. */
	public List<OldArcData> oldArcDataList = new ArrayList<OldArcData>();

	private final RectF circleBounds = new RectF();
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint oldArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable stepRunnable;

	private String title = "";
	private float strokeWidth;
	private boolean hasProgressBackground = false;
	private int duration = DEFAULT_DURATION;
	/** Where the running arc starts, in percent. */
	private int arcStart = 0;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		// The horizontal style is a determinate ProgressBar, so setProgress is not ignored.
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMax(100);

		strokeWidth = dpToPx(10);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(Color.parseColor("#0099CC"));

		progressBackgroundPaint.setStyle(Paint.Style.STROKE);
		progressBackgroundPaint.setStrokeWidth(strokeWidth);
		progressBackgroundPaint.setColor(Color.LTGRAY);

		oldArcPaint.setStyle(Paint.Style.STROKE);
		oldArcPaint.setStrokeWidth(strokeWidth);

		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setColor(Color.parseColor("#0099CC"));
		titlePaint.setTextSize(spToPx(20));
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// ProgressBar's own drawable is not drawn.
		float inset = strokeWidth / 2;
		circleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);

		if (hasProgressBackground) {
			canvas.drawArc(circleBounds, 0, 360, false, progressBackgroundPaint);
		}

		// The running arc goes first, so the fixed arcs (the white separators among them) stay
		// visible over it.
		canvas.drawArc(circleBounds, percentToAngle(arcStart), (getProgress() - arcStart) * 3.6f, false, progressPaint);

		for (OldArcData oldArcData : oldArcDataList) {
			oldArcPaint.setColor(oldArcData.color);
			canvas.drawArc(circleBounds, percentToAngle(oldArcData.startPercent), oldArcData.sweepPercent * 3.6f, false, oldArcPaint);
		}

		if (title != null && title.length() > 0) {
			float y = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
			canvas.drawText(title, getWidth() / 2f, y, titlePaint);
		}
	}

	/**
	 * Animates the progress from start to end, 1 percent a step. The listener gets
	 * onAnimationStart, then onAnimationProgress for start and for every step, then
	 * onAnimationFinish. A running animation is stopped first, without its finish callback.
	 */
	public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener) {
		Log.i(TAG, "animateProgressTo(int, int, ProgressAnimationListener) called for start : " + start + ", end : " + end);
		if (stepRunnable != null) {
			handler.removeCallbacks(stepRunnable);
		}
		arcStart = start;
		setProgress(start);
		invalidate();
		if (listener != null) {
			listener.onAnimationStart();
			listener.onAnimationProgress(start);
		}
		final int step = end >= start ? 1 : -1;
		stepRunnable = new Runnable() {
			int progress = start;

			@Override
			public void run() {
				if (progress != end) {
					progress += step;
					setProgress(progress);
					invalidate();
					if (listener != null) {
						listener.onAnimationProgress(progress);
					}
					handler.postDelayed(this, duration);
				} else {
					stepRunnable = null;
					if (listener != null) {
						listener.onAnimationFinish();
					}
				}
			}
		};
		handler.postDelayed(stepRunnable, duration);
	}

	/**
	 * Keeps an arc on the ring, from startPercent over sweepPercent, in the given colour.
	 */
	public void setDataForOldArcs(float startPercent, float sweepPercent, int color) {
		Log.i(TAG, "setDataForOldArcs(float, float, int) called for startPercent : " + startPercent + ", sweepPercent : " + sweepPercent);
		oldArcDataList.add(new OldArcData(startPercent, sweepPercent, color));
		invalidate();
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public void setTitleColor(int color) {
		titlePaint.setColor(color);
		invalidate();
	}

	/** @param size the title's text size in sp */
	public void setTitleTextSize(int size) {
		titlePaint.setTextSize(spToPx(size));
		invalidate();
	}

	/** @param width the ring's width in dp */
	public void setStrokeWidth(int width) {
		strokeWidth = dpToPx(width);
		progressPaint.setStrokeWidth(strokeWidth);
		progressBackgroundPaint.setStrokeWidth(strokeWidth);
		oldArcPaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	public void setHasProgressBackground(boolean hasProgressBackground) {
		this.hasProgressBackground = hasProgressBackground;
		invalidate();
	}

	public void setProgressBackgroundColor(int color) {
		progressBackgroundPaint.setColor(color);
		invalidate();
	}

	/** @param duration milliseconds for one step of 1 percent */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// 0 percent is the top of the circle, where the canvas counts -90 degrees.
	private float percentToAngle(float percent) {
		return percent * 3.6f - 90;
	}

	private float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private float spToPx(int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
}
