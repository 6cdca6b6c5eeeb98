/*
 * Stand-in for Universal Image Loader's ImageLoader under the obfuscated name the screens use,
 * over the real com.nostra13.universalimageloader:universal-image-loader 1.9.5: static a() is
 * getInstance(), a(String, ImageView, a_2) displayImage(uri, imageView, listener). The app never
 * calls init, so the first display sets the loader up with the default configuration.
 */
package com.e.a.b;

import android.widget.ImageView;

import com.e.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d_2 extends ImageLoader {

	private static d_2 instance;

	private d_2() {
	}

	public static synchronized d_2 a() {
		if (instance == null) {
			instance = new d_2();
		}
		return instance;
	}

	public void a(String uri, ImageView imageView, a_2 listener) {
		if (!isInited()) {
			init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		displayImage(uri, imageView, listener);
	}
}
