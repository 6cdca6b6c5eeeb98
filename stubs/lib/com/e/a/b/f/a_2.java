/*
 * Stand-in for Universal Image Loader's ImageLoadingListener under the obfuscated name the
 * screens use, over the real universal-image-loader 1.9.5 interface.
 */
package com.e.a.b.f;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {
}
