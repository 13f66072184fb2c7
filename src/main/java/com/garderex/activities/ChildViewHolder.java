/*
 * Holds the two text views of one reply row so that recycled rows skip repeated view lookups.
 */
package com.garderex.activities;

import android.widget.TextView;

/**
 * 用途：评论列表中回复项的ViewHolder</br>
 */
class ChildViewHolder {
	final PingLunActivity activity;
	public TextView keyText;
	public TextView valueText;
	ChildViewHolder(PingLunActivity activity) {
		this.activity = activity;
	}
}
