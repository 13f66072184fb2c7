/*
 * Holds the child views of one country row so CountryListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.garderex.activities;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class CountryViewHolder
{
	final CountryActivity activity;
	CountryViewHolder(CountryActivity activity)
	{
		this.activity = activity;
	}
	public ImageView iconView;
	public TextView nameView; // MUSIC name
	public TextView infoView; 
	public FrameLayout frameView;
}
