/*
 * Caches the five views of a popular row so PopularSongAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.telsanix.music;

import android.widget.ImageView;
import android.widget.TextView;

class PopularViewHolder {
	final MusicListFragment fragment;

	PopularViewHolder(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	public ImageView coverView;
	public TextView titleView;
	public TextView artistView;
	public TextView durationView;
	public TextView indexView;
}
