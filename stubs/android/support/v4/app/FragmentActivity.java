// Stand-in for the support library's FragmentActivity (ProGuard names), over the framework's fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	/** The fragment manager. */
	public FragmentManager e() {
		return new FragmentManager(getFragmentManager());
	}
}
