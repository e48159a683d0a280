/*
 * TextView rendered with fonts/RobotoCondensed-BoldItalic.ttf, set once the TextView parent has
 * finished constructing, for use in code and XML alike.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoCondensedBoldItalicTextView extends TextView {

	public RobotoCondensedBoldItalicTextView(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Wrapped in try/catch so a missing asset only prints a stack trace, and the text then keeps
	 * whatever typeface the parent constructor chose.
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
