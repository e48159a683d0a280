/*
 * Button whose constructors load the asset fonts/RobotoCondensed-Bold.ttf and apply it once the
 * Button's own setup is done.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoCondensedButton extends Button {

	public RobotoCondensedButton(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoCondensedButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoCondensedButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Loads RobotoCondensed-Bold.ttf each time it runs, and on any exception the trace is printed
	 * and the default typeface stays.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Bold.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
