/*
 * Lets spanned text use a Typeface object: both measuring and drawing route through apply, which
 * swaps the paint's typeface and fakes any bold or italic the previous typeface had but the new
 * one lacks.
 */
package com.renretix.customtypeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in a given Typeface (e.g. one loaded from the assets), which the
 * framework's TypefaceSpan takes only by family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

	private final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		apply(paint);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		// Measuring with the same face as drawing keeps line widths matching what is drawn.
		apply(paint);
	}

	/**
	 * Keeps the bold / italic the text already asked for that the new face lacks.
	 */
	private void apply(Paint paint) {
		Typeface old = paint.getTypeface();
		int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
		// Style bits wanted but missing in the new face, e.g. an old BOLD_ITALIC over a plain face
		// leaves both bits set.
		int fake = oldStyle & ~typeface.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(typeface);
	}
}
