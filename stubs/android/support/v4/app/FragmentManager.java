// Stand-in for the support library's FragmentManager (ProGuard names), over android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** Begins a transaction. */
	public FragmentTransaction a() {
		return new FragmentTransaction(manager.beginTransaction());
	}
}
