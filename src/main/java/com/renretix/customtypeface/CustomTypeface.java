/*
 * Wraps a string in a SpannableString whose single TextAppearanceSpan, built from a style
 * resource, covers the whole text.
 */
package com.renretix.customtypeface;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Text dressed in a text-appearance style (font, size, colour) from the resources.
 */
public class CustomTypeface {

	/**
	 * @param styleResId a TextAppearance style resource
	 * @return the whole text in that style
	 */
	public static SpannableString getStyledText(Context context, String text, int styleResId) {
		SpannableString styled = new SpannableString(text);
		// The span runs from 0 to the text's length, so every character takes the style; text must
		// not be null.
		styled.setSpan(new TextAppearanceSpan(context, styleResId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styled;
	}
}
