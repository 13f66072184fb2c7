/*
 * Caches the two text views of one hot-word row; HotWordAdapter stores it as the row's tag.
 */
package com.telsanix.music;

import android.widget.TextView;

class HotWordHolder {
	final SearchFragment fragment;

	HotWordHolder(SearchFragment fragment) {
		this.fragment = fragment;
	}

	public TextView indexView;
	public TextView wordView;
}
