// Stands in for the support library's android.support.v7.app.ActionBar (appcompat, whose AAR needs
// its resources merged): hands each call on to the framework android.app.ActionBar.
package android.support.v7.app;

import android.view.View;

public class ActionBar {

	public static final int NAVIGATION_MODE_STANDARD = 0;

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		actionBar.setDisplayShowHomeEnabled(showHome);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setDisplayShowCustomEnabled(boolean showCustom) {
		actionBar.setDisplayShowCustomEnabled(showCustom);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	public void setIcon(int resId) {
		actionBar.setIcon(resId);
	}

	@SuppressWarnings("deprecation")
	public void setNavigationMode(int mode) {
		actionBar.setNavigationMode(mode);
	}

	public void setCustomView(View view) {
		actionBar.setCustomView(view);
	}
}
