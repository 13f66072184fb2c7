/*
 * Caches one grid cell's cover, container and two text views; it is stored as the cell's tag so
 * that recycled cells skip findViewById.
 */
package com.telsanix.music;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
	
	final NewReleaseFragment owner;
	
	SongViewHolder(NewReleaseFragment mainFragment) {
		owner = mainFragment;
	}

	public TextView subtitle;
	public FrameLayout container;
	public ImageView cover;
	public TextView title;

}
