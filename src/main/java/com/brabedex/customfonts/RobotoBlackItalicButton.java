/*
 * Button that applies fonts/Roboto-BlackItalic.ttf from assets during construction, so any
 * typeface from XML attributes is replaced once super(...) returns.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoBlackItalicButton extends Button {

	public RobotoBlackItalicButton(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoBlackItalicButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoBlackItalicButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Exceptions from reading or decoding the font file are caught and printed, and the button
	 * then draws with its inherited typeface.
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
