// Stands in for the support library's (v4) android.support.v4.app.ActionBarDrawerToggle (the library
// comes as AARs, which a Maven class path can't take): puts the drawer indicator on the framework
// action bar's home button and opens or closes the DrawerLayout when it is pressed.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImageRes;
	private final int openDrawerContentDescRes;
	private final int closeDrawerContentDescRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
		this.openDrawerContentDescRes = openDrawerContentDescRes;
		this.closeDrawerContentDescRes = closeDrawerContentDescRes;
	}

	/**
	 * Shows the drawer image as the home indicator, described for the drawer's current state.
	 */
	public void syncState() {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setHomeAsUpIndicator(drawerImageRes);
		}
		describe(drawerLayout.isDrawerOpen(Gravity.START) ? closeDrawerContentDescRes : openDrawerContentDescRes);
	}

	/**
	 * The home item closes an open drawer, or opens a closed one unless it is locked closed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else if (drawerLayout.getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
			drawerLayout.openDrawer(Gravity.START);
		}
		return true;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		describe(closeDrawerContentDescRes);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		describe(openDrawerContentDescRes);
	}

	/**
	 * Empty here, so the indicator does not move as the drawer slides, unlike the support
	 * library's toggle, which follows the slide offset.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	private void describe(int contentDescRes) {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setHomeActionContentDescription(contentDescRes);
		}
	}
}
