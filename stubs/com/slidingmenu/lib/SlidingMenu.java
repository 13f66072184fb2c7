// Stand-in for the SlidingMenu library's SlidingMenu (ProGuard names): a left menu over the content,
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
				a();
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

	/** Toggle. */
	public void a() {
		setVisibility(c() ? GONE : VISIBLE);
	}

	/** Is the menu showing. */
	public boolean c() {
		return getVisibility() == VISIBLE;
	}
}
