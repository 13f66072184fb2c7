/*
 * Turns scroll callbacks into load-more requests. The view registers itself as its own scroll
 * listener, and onScroll calls the listener once the last row is visible and no request is
 * pending. The caller must enable loading, set a listener, and call stopRefresh after each page;
 * otherwise no further request is made.
 */
package com.garderex.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that asks its listener for more rows when its end is reached while loading
 * is enabled. It asks once, then waits for stopRefresh.
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener listener;
    private boolean loadEnabled;
    private boolean loading;
    private boolean scrolling;
    /**
     * Row count at the time of the last request, compared with the current count when the user is
     * not scrolling.
     */
    private int lastTotal;

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A scroll listener set later by other code would replace this one and end the load-more
        // requests.
        setOnScrollListener(this);
    }

    public void setXListViewListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
    }

    public void stopRefresh() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Any state other than idle counts as a user scroll, flings included.
        scrolling = state != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Without a user scroll only new rows ask again, so a page that adds nothing stops it.
        if (loadEnabled && listener != null && !loading && total > 0 && first + visible >= total
                && (scrolling || total != lastTotal)) {
            lastTotal = total;
            loading = true;
            listener.onLoadMore();
        }
    }
}
