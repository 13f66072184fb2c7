// Stand-in for the SlidingMenu library's SlidingFragmentActivity: the menu view is
// added to the window content, so the activity's findViewById finds its views.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
	}

	/**
	 * Nothing here checks this was called; the library throws IllegalStateException in
	 * onPostCreate when it never was.
	 */
	public void setBehindContentView(int layoutId) {
		menu.addView(getLayoutInflater().inflate(layoutId, menu, false), 0,
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		addContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Slide the action bar with the content: the menu lies over the content only, so it never does. */
	public void setSlidingActionBarEnabled(boolean slideActionBar) {
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}
}
