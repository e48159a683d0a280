package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoRegularTextView extends TextView {

	public RobotoRegularTextView(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Runs after super, so it replaces any XML typeface. If loading Roboto-Regular.ttf throws, the
	 * default face stays.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
