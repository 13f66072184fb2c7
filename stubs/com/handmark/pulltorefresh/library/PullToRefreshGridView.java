// Stand-in for the Android-PullToRefresh library's PullToRefreshGridView: a GridView built from the
// same XML attributes (numColumns, spacing...); reaching the last item pulls up.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {
	private boolean scrolling;
	private int lastTotal;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, new GridView(context, attrs));
		getRefreshableView().setId(View.NO_ID);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrolling = state != SCROLL_STATE_IDLE;
	}

	/**
	 * No drag is needed here, unlike the library, which fires only when the grid is pulled past
	 * its end.
	 */
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Without a user scroll only new items can pull again, so a short page that returns nothing stops.
		if (!refreshing && total > 0 && first + visible >= total && (scrolling || total != lastTotal)) {
			lastTotal = total;
			pullUp();
		}
	}
}
