/*
 * Feeds the popular list straight from the fragment's popularSongs and reads the field on every
 * call. A list reassigned by PopularLoadTask is therefore picked up after notifyDataSetChanged.
 * Rows reuse a PopularViewHolder kept in the view tag, and each shows a cover, name, author,
 * popularity value and 1-based rank.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.telsanix.model.MusicBean;

class PopularSongAdapter extends BaseAdapter {
	final MusicListFragment fragment;

	PopularSongAdapter(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public int getCount() {
		return fragment.popularSongs.size();
	}

	@Override
	public Object getItem(int i) {
		return fragment.popularSongs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		PopularViewHolder holder = null;
		if (view == null) {
			holder = new PopularViewHolder(fragment);
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.popular_song_item, viewgroup, false);
			holder.coverView = (ImageView) view
					.findViewById(R.id.ImageView_cover);
			holder.titleView = (TextView) view
					.findViewById(R.id.ListView_popular_text_title);
			holder.artistView = (TextView) view
					.findViewById(R.id.ListView_text_artist);
			holder.durationView = (TextView) view
					.findViewById(R.id.ListView_popular_text_duration);
			holder.indexView = (TextView) view
					.findViewById(R.id.ListView_popular_num_index);
			view.setTag(holder);
		} else {
			holder = (PopularViewHolder) view.getTag();
		}

		// A null or empty cover url shows the default image directly, which also clears an image
		// left on a recycled row. Otherwise xUtils BitmapUtils loads the url asynchronously with
		// the default as its failure image, and a new BitmapUtils is built for each bound row.
		if (((MusicBean) fragment.popularSongs.get(i)).getCoverUrl() != null&& !((MusicBean) fragment.popularSongs.get(i)).getCoverUrl().equals("")) {
			BitmapUtils bitmapUtils = new BitmapUtils(fragment.getActivity());
			BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadFailedDrawable(fragment.getResources().getDrawable(
					R.drawable.my_default));
			bitmapUtils.display(holder.coverView,
					((MusicBean) fragment.popularSongs.get(i)).getCoverUrl(),displayConfig);
		} else {
			holder.coverView.setImageResource(R.drawable.my_default);
		}
		holder.titleView.setText(((MusicBean) fragment.popularSongs.get(i)).getName());
		holder.artistView.setText(((MusicBean) fragment.popularSongs.get(i)).getAuthor());
		// This view is filled from getPopularity(), not from a duration.
		holder.durationView.setText(((MusicBean) fragment.popularSongs
				.get(i)).getPopularity());
		// Rank is 1-based, so row 0 shows "1".
		holder.indexView.setText(String.valueOf(i + 1));
		return view;
	}
}
