/*
 * TextView using fonts/latoreg_webfont.ttf, applied at the end of each of its three constructors
 * so that instances created in code and those inflated from a layout look the same.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoRegTextView extends TextView {

	public LatoRegTextView(Context context)
	{
		super(context);
		setCustomFont();
	}

	public LatoRegTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public LatoRegTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Goes through super.setTypeface, and on any load error it prints the trace and keeps the
	 * previous typeface.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/latoreg_webfont.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
