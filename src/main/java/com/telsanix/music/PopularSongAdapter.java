package com.telsanix.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.a.c_2;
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
			view = LayoutInflater.from(fragment.b()).inflate(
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

		if (((MusicBean) fragment.popularSongs.get(i)).getExtraK() != null&& !((MusicBean) fragment.popularSongs.get(i)).getExtraK().equals("")) {
			a_2 bitmapUtils = new a_2(fragment.b());
			c_2 displayConfig = new c_2();
			displayConfig.b(fragment.c().getDrawable(
					R.drawable.my_default));
			bitmapUtils.a(holder.coverView,
					((MusicBean) fragment.popularSongs.get(i)).getExtraK(),displayConfig);
		}
		holder.titleView.setText(((MusicBean) fragment.popularSongs.get(i)).getName());
		holder.artistView.setText(((MusicBean) fragment.popularSongs.get(i)).getPName());
		holder.durationView.setText(((MusicBean) fragment.popularSongs
				.get(i)).getMath());
		holder.indexView.setText(String.valueOf(i + 1));
		return view;
	}
}
