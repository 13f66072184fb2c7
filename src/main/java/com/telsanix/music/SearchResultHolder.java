/*
 * Caches the cover image and the four text views of one search result row; SearchResultAdapter
 * stores it as the row's tag.
 */
package com.telsanix.music;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultHolder {
	final SearchFragment fragment;

	SearchResultHolder(SearchFragment fragment) {
		this.fragment = fragment;
	}

	public ImageView coverView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView infoView;
	public TextView rankView;
}
