// Stands in for the support library's android.support.v4.app.Fragment (the library comes as AARs,
// which a Maven class path can't take): the framework's android.app.Fragment under the support name.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {

	/**
	 * Builds the fragment of the named class with the given arguments, as the framework does.
	 */
	public static Fragment instantiate(Context context, String fname, Bundle args) {
		// A failure throws the framework's Fragment.InstantiationException, not the support
		// Fragment's own nested one.
		return (Fragment) android.app.Fragment.instantiate(context, fname, args);
	}
}
