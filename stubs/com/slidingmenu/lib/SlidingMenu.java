// Stand-in for the SlidingMenu library's SlidingMenu : a left menu over the content,
// leaving a dimmed strip of behindOffset pixels on the right.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	private final View margin;
	private int touchMode = -1;

	public SlidingMenu(Context context) {
		super(context);
		setClickable(true); // touches on the open menu do not reach the content under it
		setVisibility(GONE);
		margin = new View(context);
		margin.setOnClickListener(v -> {
			if (touchMode == TOUCHMODE_MARGIN) {
				toggle();
			}
		});
		addView(margin, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	public void setBehindOffset(int offset) {
		margin.getLayoutParams().width = offset;
		margin.requestLayout();
	}

	public void setFadeDegree(float degree) {
		margin.setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
	}

	public void setTouchModeBehind(int mode) {
		touchMode = mode;
	}

	public void toggle() {
		// Shows or hides the menu at once; the library's toggle slides it open or shut.
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}
}
