// Stands in for the support library's android.support.v4.app.FragmentManager (the library comes as
// AARs, which a Maven class path can't take): hands on to the activity's android.app.FragmentManager.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {

	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public Fragment findFragmentById(int id) {
		return (Fragment) manager.findFragmentById(id);
	}
}
