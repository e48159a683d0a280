/*
 * EditText that shows typed text in fonts/RobotoCondensed-BoldItalic.ttf, and all three
 * constructors call setCustomFont after the EditText has been initialised.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoCondensedBoldItalicEditText extends EditText {

	public RobotoCondensedBoldItalicEditText(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoCondensedBoldItalicEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Builds a new Typeface from assets on each call and passes it to the superclass setter, and a
	 * load failure is printed and ignored.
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
