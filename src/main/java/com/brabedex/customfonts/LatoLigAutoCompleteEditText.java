/*
 * An AutoCompleteTextView that swaps in the typeface from the asset fonts/latolig_webfont.ttf as
 * soon as any of its three constructors finishes, so layouts and code get the same font.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class LatoLigAutoCompleteEditText extends AutoCompleteTextView {

	public LatoLigAutoCompleteEditText(Context context)
	{
		super(context);
		setCustomFont();
	}

	public LatoLigAutoCompleteEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomFont();
	}

	public LatoLigAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomFont();
	}

	private void setCustomFont() {

		// If the asset cannot be loaded, the exception is only printed and the inherited typeface
		// stays in place.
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
