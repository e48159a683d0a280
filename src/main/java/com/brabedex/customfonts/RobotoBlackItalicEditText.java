/*
 * EditText whose text uses fonts/Roboto-BlackItalic.ttf, set once in each constructor after the
 * base EditText has been initialised.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoBlackItalicEditText extends EditText {

	public RobotoBlackItalicEditText(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoBlackItalicEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoBlackItalicEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * No Typeface is shared between instances, so each new view reads the asset anew, and a
	 * failure is printed and skipped.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
