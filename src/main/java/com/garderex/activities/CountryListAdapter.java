/*
 * Binds CountryActivity.countryList to rows that show a cover image, a name and a popularity text.
 * Each row's child views are cached in a CountryViewHolder stored as the view tag, so the lookups
 * and sizing run only when a row is first inflated. Every getView call then rebinds the data for
 * its position. The list is read live from the activity, so callers must call notifyDataSetChanged
 * after they change it.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

class CountryListAdapter extends BaseAdapter
{
	final CountryActivity activity;
	CountryListAdapter(CountryActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.countryList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.countryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryViewHolder holder;
		// First inflation only: look up the child views once and size the cover frame and the name
		// to the screen width.
		if (convertView == null) {
			holder = new CountryViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item5, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.singer_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.singer_name);
			holder.infoView = (TextView) convertView.findViewById(R.id.singer_info);
			holder.frameView = (FrameLayout) convertView.findViewById(R.id.frame_layout);
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			LinearLayout.LayoutParams lnvl = (LinearLayout.LayoutParams) holder.frameView.getLayoutParams();
			// The frame is a square 15/48 of the screen width: a 1080 px wide screen gives
			// 1080*15/48 = 337 px, because integer division drops the .5.
			lnvl.width = metrics.widthPixels*15/48;
			lnvl.height = metrics.widthPixels*15/48;
			holder.frameView.setLayoutParams(lnvl);
			// The name is held to the same width as the cover frame.
			LinearLayout.LayoutParams lnvl2 = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
			lnvl2.width = metrics.widthPixels*15/48;
			holder.nameView.setLayoutParams(lnvl2);
			convertView.setTag(holder);
		} else {
			holder = (CountryViewHolder) convertView.getTag();
		}
		// Only a non-null, non-empty cover address starts a load, and the load drawable is shown
		// both while loading and on failure.
		if(activity.countryList.get(position).getCoverUrl() != null && !(activity.countryList.get(position).getCoverUrl().equals(""))){
			BitmapUtils bitmapUtils = new BitmapUtils(activity);
			BitmapDisplayConfig config = new BitmapDisplayConfig();

			Drawable loadingDrawable = activity.getResources().getDrawable(R.drawable.load);
			config.setLoadingDrawable(loadingDrawable);
			config.setLoadFailedDrawable(loadingDrawable);
			bitmapUtils.display(holder.iconView, activity.countryList.get(position).getCoverUrl(), config);
		} else {
			// Clearing the image keeps a recycled row from still showing the cover of the entry it
			// held before.
			holder.iconView.setImageDrawable(null);
		}
		holder.nameView.setText(activity.countryList.get(position).getName());
		holder.infoView.setText(activity.countryList.get(position).getPopularity());
		return convertView;
	}
}
