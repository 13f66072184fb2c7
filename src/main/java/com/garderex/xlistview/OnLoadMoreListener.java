/*
 * A single callback that XExpandableListView calls to ask for the next page.
 */
package com.garderex.xlistview;

/**
 * Called by XExpandableListView when the end of the list is reached.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
