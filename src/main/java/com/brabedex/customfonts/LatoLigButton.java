/*
 * Button whose constructors each end by loading fonts/latolig_webfont.ttf from the app's assets
 * and applying it, which covers both inflation from XML and creation in code.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class LatoLigButton extends Button {

	public LatoLigButton(Context context)
	{
		super(context);
		setCustomFont();
	}

	public LatoLigButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public LatoLigButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	private void setCustomFont() {

		try
		{
			// super.setTypeface calls the Button implementation directly, and a load failure is
			// caught and printed, not rethrown.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/latolig_webfont.ttf"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
