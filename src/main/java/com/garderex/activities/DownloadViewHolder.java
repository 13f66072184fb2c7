/*
 * Caches the four text views of one download row so DownloadListAdapter can rebind a recycled row
 * without new lookups.
 */
package com.garderex.activities;

import android.widget.TextView;

class DownloadViewHolder
{
	final XiaZaiActivity activity;
	DownloadViewHolder(XiaZaiActivity activity)
	{
		this.activity = activity;
	}
	public TextView titleView; // Song title
	public TextView artistView; // Artist name
	public TextView indexView; // Row number
	public TextView durationView; // Song duration
}
