// Stands in for the support library's android.support.v4.app.FragmentActivity (obfuscated build, not
// served by any registry): a framework Activity whose fragments go through its own FragmentManager.
package android.support.v4.app;

import android.app.Activity;

@SuppressWarnings("deprecation")
public class FragmentActivity extends Activity {

	private FragmentManager fragmentManager;

	public FragmentManager getSupportFragmentManager() {
		if (fragmentManager == null) {
			fragmentManager = new FragmentManager(getFragmentManager());
		}
		return fragmentManager;
	}
}
