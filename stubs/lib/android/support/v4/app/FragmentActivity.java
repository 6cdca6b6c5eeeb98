// Stands in for the support library's android.support.v4.app.FragmentActivity (the library comes as
// AARs, which a Maven class path can't take): a framework Activity whose fragments go through its own
// FragmentManager.
// As in the support library, a fragment's startActivityForResult goes out as the activity's, with the
// fragment's number in the request code's high 16 bits: the activity's onActivityResult sees the
// result first, and this class's hands it on to the fragment with the code it gave.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class FragmentActivity extends Activity {

	private FragmentManager fragmentManager;
	private final ArrayList<android.app.Fragment> resultFragments = new ArrayList<android.app.Fragment>();

	public FragmentManager getSupportFragmentManager() {
		if (fragmentManager == null) {
			fragmentManager = new FragmentManager(getFragmentManager());
		}
		return fragmentManager;
	}

	@Override
	public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
		if (requestCode == -1) {
			super.startActivityFromFragment(fragment, intent, requestCode, options);
			return;
		}
		if (!resultFragments.contains(fragment)) {
			resultFragments.add(fragment);
		}
		// Bits above the low 16 of the code are dropped here, where the support library throws
		// IllegalArgumentException for such codes.
		startActivityForResult(intent, ((resultFragments.indexOf(fragment) + 1) << 16) + (requestCode & 0xffff), options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int index = (requestCode >> 16) - 1;
		if (index >= 0 && index < resultFragments.size()) {
			resultFragments.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
