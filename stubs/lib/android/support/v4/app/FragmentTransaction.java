// Stands in for the support library's android.support.v4.app.FragmentTransaction (the library comes
// as AARs, which a Maven class path can't take): hands on to an android.app.FragmentTransaction.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	public int commit() {
		return transaction.commit();
	}
}
