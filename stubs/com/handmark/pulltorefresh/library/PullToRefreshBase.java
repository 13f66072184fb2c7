// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: holds the
// refreshable view, the mode and the listener, and lets one pull-up refresh run until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	public enum Mode { PULL_FROM_START, PULL_FROM_END }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T view;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	boolean refreshing;

	PullToRefreshBase(Context context, AttributeSet attrs, T view) {
		super(context, attrs);
		this.view = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final T getRefreshableView() {
		return view;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	/**
	 * Only pull-up fires in this stub; unlike the library, there is no pull-down gesture or
	 * loading layout.
	 */
	void pullUp() {
		if (mode == Mode.PULL_FROM_END && listener != null && !refreshing) {
			refreshing = true;
			listener.onPullUpToRefresh(this);
		}
	}
}
