/*
 * Holds the views of one comment row so that recycled rows skip repeated view lookups.
 */
package com.garderex.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用途：评论列表中评论项的ViewHolder</br>
 */
class GroupViewHolder {
	final PingLunActivity activity;
	public ImageView avatarView;
	public TextView nameView;
	public TextView dateView;
	public TextView contentView;
	public TextView replyButton;

	GroupViewHolder(PingLunActivity activity) {
		this.activity = activity;
	}
}
