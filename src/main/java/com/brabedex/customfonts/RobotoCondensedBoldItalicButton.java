/*
 * Button using fonts/RobotoCondensed-BoldItalic.ttf, applied at the close of each constructor so
 * the asset font overrides any style set by XML attributes.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoCondensedBoldItalicButton extends Button {

	public RobotoCondensedBoldItalicButton(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Any exception while creating the Typeface is caught and printed, which leaves the button's
	 * default font in place rather than failing inflation.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-BoldItalic.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
