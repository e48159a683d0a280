/*
 * A Button that, in each of its three constructors, swaps its typeface for the Roboto Thin Italic
 * font loaded from the app's assets. If loading the font throws, the stack trace is printed and
 * the button keeps its default typeface.
 */
package com.brabedex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoThinItalicButton extends Button {

	public RobotoThinItalicButton(Context context) {
		super(context);
		setCustomFont();
	}

	public RobotoThinItalicButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont();
	}

	public RobotoThinItalicButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont();
	}

	private void setCustomFont() {
		try {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Roboto-ThinItalic.ttf"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
