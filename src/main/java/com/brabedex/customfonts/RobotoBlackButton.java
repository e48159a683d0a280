/*
 * Button that draws its text in the fonts/Roboto-Black.ttf asset, which each constructor applies
 * right after the Button itself is built.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoBlackButton extends Button {

	public RobotoBlackButton(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoBlackButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoBlackButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * When the asset is missing, Typeface.createFromAsset throws, and the catch prints the error
	 * so inflation continues with the default font.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Black.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
