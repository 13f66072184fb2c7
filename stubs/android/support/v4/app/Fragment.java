// Stand-in for the support library's Fragment (ProGuard names), over the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return a(inflater, container, state);
	}

	/** Creates the view; subclasses override this or onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		c(state);
	}

	/** Activity created. */
	public void c(Bundle state) {
	}

	@Override
	public void onResume() {
		super.onResume();
		g();
	}

	/** Resumed. */
	public void g() {
	}

	public final Activity b() {
		return getActivity();
	}

	public final Resources c() {
		return getResources();
	}

	public final boolean d() {
		return isAdded();
	}

	public void a(Intent intent) {
		startActivity(intent);
	}
}
