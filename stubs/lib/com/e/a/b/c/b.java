/*
 * Stand-in for Universal Image Loader's FadeInBitmapDisplayer under the obfuscated name the
 * screens use, over the real universal-image-loader 1.9.5 class: a(View, int) is animate.
 */
package com.e.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b {

	private b() {
	}

	public static void a(View view, int durationMillis) {
		FadeInBitmapDisplayer.animate(view, durationMillis);
	}
}
