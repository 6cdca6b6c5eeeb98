// Stands in for the support library's android.support.v7.app.ActionBar (appcompat; obfuscated build,
// not served by any registry): hands each call on to the framework android.app.ActionBar. The
// obfuscated names follow the order appcompat declares its setters in.
package android.support.v7.app;

import android.view.View;

public class ActionBar {

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/**
	 * setDisplayShowHomeEnabled(showHome)
	 */
	public void a(boolean showHome) {
		actionBar.setDisplayShowHomeEnabled(showHome);
	}

	/**
	 * setDisplayHomeAsUpEnabled(showHomeAsUp)
	 */
	public void b(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/**
	 * setDisplayShowTitleEnabled(showTitle)
	 */
	public void c(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	/**
	 * setDisplayShowCustomEnabled(showCustom)
	 */
	public void d(boolean showCustom) {
		actionBar.setDisplayShowCustomEnabled(showCustom);
	}

	/**
	 * setHomeButtonEnabled(enabled)
	 */
	public void e(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	/**
	 * setIcon(resId)
	 */
	public void a(int resId) {
		actionBar.setIcon(resId);
	}

	/**
	 * setNavigationMode(mode); 0 is the standard mode.
	 */
	@SuppressWarnings("deprecation")
	public void b(int mode) {
		actionBar.setNavigationMode(mode);
	}

	public void setCustomView(View view) {
		actionBar.setCustomView(view);
	}

	/**
	 * setCustomView(view), as some screens call it.
	 */
	public void a(View view) {
		setCustomView(view);
	}
}
