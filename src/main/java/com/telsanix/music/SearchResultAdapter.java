/*
 * Binds the search result list to the fragment's results field, reading it on every call so a list
 * swapped in by SearchTask appears after notifyDataSetChanged. Each row shows the song's name,
 * author and popularity, plus its 1-based rank.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanix.model.MusicBean;

class SearchResultAdapter extends BaseAdapter {
	final SearchFragment fragment;

	SearchResultAdapter(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.results.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		// A row is inflated only when nothing is recycled; its five child views are looked up once
		// and kept in the holder tag.
		if (convertView == null) {
			holder = new SearchResultHolder(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_search_result, parent, false);
			holder.coverView = (ImageView) convertView.findViewById(R.id.songcover);
			holder.titleView = (TextView) convertView.findViewById(R.id.song_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.song_singer);
			holder.infoView = (TextView) convertView.findViewById(R.id.song_info);
			holder.rankView = (TextView) convertView.findViewById(R.id.song_rank);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}
		// Each element is cast to MusicBean, so results must hold only MusicBean objects.
		holder.titleView.setText(((MusicBean) fragment.results.get(position)).getName());
		holder.subtitleView.setText(((MusicBean) fragment.results.get(position)).getAuthor());
		holder.infoView.setText(((MusicBean) fragment.results.get(position)).getPopularity());
		// Rank is the position plus one, so the first row shows 1.
		holder.rankView.setText("" + (position + 1));
		return convertView;
	}
}
