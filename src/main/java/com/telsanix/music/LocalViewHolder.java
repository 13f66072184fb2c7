/*
 * Caches a local row's duration and date views so a recycled row is rebound without new lookups.
 */
package com.telsanix.music;

import android.widget.TextView;

class LocalViewHolder {
	final MusicListFragment fragment;

	LocalViewHolder(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	public TextView durationView;
	public TextView dateView;
}
