/*
 * EditText rendered with fonts/Roboto-Black.ttf, and the one-, two- and three-argument
 * constructors all finish by calling setCustomFont.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoBlackEditText extends EditText {

	public RobotoBlackEditText(Context context)
	{
		super(context);
		setCustomFont();
	}

	public RobotoBlackEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public RobotoBlackEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Loads the asset through the view's own Context and sets it through the superclass, and
	 * errors are printed rather than passed on to the constructor.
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
