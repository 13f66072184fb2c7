/*
 * Feeds the NewReleaseFragment's items list to a grid, one cell per MusicBean, and uses the
 * position as the item id. New cells are inflated once, sized from the screen width and given a
 * SongViewHolder as their tag. Recycled cells reuse that holder, and every call rebinds the cover,
 * name and popularity for its position.
 */
package com.telsanix.music;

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

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

class MusicListAdapter extends BaseAdapter {

	final NewReleaseFragment owner;

	MusicListAdapter(final NewReleaseFragment mainFragment) {
		owner = mainFragment;
	}

	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return owner.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {

		SongViewHolder songHolder;

		// Sizing and view lookups happen only for fresh cells, since a recycled view already
		// carries its holder and layout params.
		if (convertView == null) {

			songHolder = new SongViewHolder(owner);

			convertView = LayoutInflater.from(owner.getActivity())
					.inflate(R.layout.cell, parent, false);

			songHolder.cover = (ImageView) convertView
					.findViewById(R.id.music_icon);
			songHolder.title = (TextView) convertView
					.findViewById(R.id.tv_music_title);
			songHolder.subtitle = (TextView) convertView
					.findViewById(R.id.tv_music_subtitle);
			songHolder.container = (FrameLayout) convertView
					.findViewById(R.id.music_icon_container);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			owner.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);

			LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) songHolder.container
					.getLayoutParams();
			// Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives
			// 1080 * 15 / 48 = 337 pixels (337.5 truncated) for both sides, so the cover area is
			// square.
			containerParams.width = displayMetrics.widthPixels * 15 / 48;
			containerParams.height = displayMetrics.widthPixels * 15 / 48;
			songHolder.container.setLayoutParams(containerParams);

			LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) songHolder.title
					.getLayoutParams();
			// The title is held to the same width as the cover, so a long name does not widen the
			// cell.
			titleParams.width = displayMetrics.widthPixels * 15 / 48;
			songHolder.title.setLayoutParams(titleParams);

			convertView.setTag(songHolder);

		} else {
			songHolder = (SongViewHolder) convertView.getTag();
		}

		// A null or empty cover URL goes straight to the default image. Otherwise BitmapUtils
		// loads the URL and shows the same default drawable while loading and on failure, so a
		// recycled cell's previous cover is replaced in every case.
		if (owner.items.get(position).getCoverUrl() != null
				&& !owner.items.get(position).getCoverUrl().equals("")) {
			com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(
					owner.getActivity());
			BitmapDisplayConfig displayImageOptions = new BitmapDisplayConfig();
			Drawable defaultDrawable = owner.getResources()
					.getDrawable(R.drawable.cover_icon_new);
			displayImageOptions.setLoadingDrawable(defaultDrawable);
			displayImageOptions.setLoadFailedDrawable(defaultDrawable);
			bitmapUtils.display(songHolder.cover,owner.items.get(position).getCoverUrl(), displayImageOptions);

		} else {
			songHolder.cover.setImageResource(R.drawable.cover_icon_new);
		}

		songHolder.title.setText(owner.items.get(position).getName());
		songHolder.subtitle.setText(owner.items.get(position).getPopularity());

		return convertView;
	}
}
