// Stands in for the support library's android.support.v4.view.MenuItemCompat (the library comes as
// AARs, which a Maven class path can't take): hands on to the framework MenuItem's action-view calls.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class MenuItemCompat {

	public interface OnActionExpandListener {
		boolean onMenuItemActionExpand(MenuItem item);

		boolean onMenuItemActionCollapse(MenuItem item);
	}

	public static View getActionView(MenuItem item) {
		return item.getActionView();
	}

	public static boolean collapseActionView(MenuItem item) {
		return item.collapseActionView();
	}

	public static MenuItem setOnActionExpandListener(MenuItem item, final OnActionExpandListener listener) {
		return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return listener.onMenuItemActionExpand(item);
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				return listener.onMenuItemActionCollapse(item);
			}
		});
	}
}
