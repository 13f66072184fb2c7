// Stand-in for the support library's FragmentTransaction (ProGuard names), over android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** Hide. */
	public FragmentTransaction a(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** Add into the container. */
	public FragmentTransaction a(int containerId, Fragment fragment) {
		transaction.add(containerId, fragment);
		return this;
	}

	/** Show. */
	public FragmentTransaction b(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	/** Commit. */
	public int a() {
		return transaction.commit();
	}
}
