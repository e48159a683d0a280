/*
 * TextView carrying the fonts/latolig_webfont.ttf typeface, and each constructor calls the parent
 * first so the view is fully set up before the font is replaced.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoLigTextView extends TextView {

	public LatoLigTextView(Context context)
	{
		super(context);
		setCustomFont();
	}

	public LatoLigTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public LatoLigTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	/**
	 * Failures while reading the asset are swallowed after printing, so construction never fails
	 * because of the font.
	 */
	private void setCustomFont() {

		try
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/latolig_webfont.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
