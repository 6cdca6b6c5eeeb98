// Stands in for the support library's android.support.v7.app.ActionBarActivity (appcompat, whose AAR
// needs its resources merged; the versions served no longer have this class): a FragmentActivity
// whose action bar is the framework one, handed out as the support ActionBar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	private ActionBar actionBar;

	/**
	 * The action bar, or null when the theme has none.
	 */
	public ActionBar getSupportActionBar() {
		if (actionBar == null && getActionBar() != null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}
}
