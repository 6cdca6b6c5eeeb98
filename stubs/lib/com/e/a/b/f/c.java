/*
 * Stand-in for Universal Image Loader's SimpleImageLoadingListener under the obfuscated name the
 * screens use, over the real universal-image-loader 1.9.5 class: a(String, View, Bitmap) is
 * onLoadingComplete.
 */
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener implements a_2 {

	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}
}
