/*
 * Adds an indeterminate spinner centred on an activity's root content view and removes it again;
 * the one static reference ties show and hide together.
 */
package com.renretix.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over a screen's content while it loads; it lets touches through. One at a time.
 */
public class LoadingOverlay {

	private static ProgressBar spinner;

	public static void show(Activity activity) {
		// Removes any spinner still showing, even one on another activity, so at most one exists.
		hide();
		spinner = new ProgressBar(activity);
		spinner.setIndeterminate(true);
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		content.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public static void hide() {
		if (spinner != null && spinner.getParent() != null) {
			((ViewGroup) spinner.getParent()).removeView(spinner);
		}
		// Dropping the reference releases the removed view; hide with nothing shown does nothing.
		spinner = null;
	}
}
