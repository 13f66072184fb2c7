/*
 * Shows the fragment's localSongs in reverse order, so row 0 is the list's last element. Rows
 * reuse a LocalViewHolder kept in the view tag, and each shows a recording's formatted duration
 * and a date built from its id.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsanix.model.LuYinModel;
import com.telsanix.utils.DateUtils;

import java.util.Date;

class LocalSongAdapter extends BaseAdapter {

	final MusicListFragment fragment;

	LocalSongAdapter(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public int getCount() {
		return fragment.localSongs.size();
	}

	// the list is shown newest first
	@Override
	public Object getItem(int i) {
		return fragment.localSongs.get(fragment.localSongs.size() - 1 - i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the index into localSongs, so with 5 songs row 0 gets id 4.
		return fragment.localSongs.size() - 1 - i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		LocalViewHolder holder = null;
		if (view == null) {
			holder = new LocalViewHolder(fragment);
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.local_song_item, viewgroup, false);
			holder.durationView = (TextView) view
					.findViewById(R.id.itemd);
			holder.dateView = (TextView) view
					.findViewById(R.id.item_date);
			view.setTag(holder);
		} else {
			holder = (LocalViewHolder) view.getTag();
		}
		// The duration string is parsed back to a long for formatDuration; a non-numeric value
		// throws NumberFormatException.
		holder.durationView
				.setText(fragment.formatDuration(Long
						.parseLong(((LuYinModel) fragment.localSongs.get(fragment.localSongs
								.size() - 1 - i)).getDuration())));
		// The model id, parsed from the file name, is used as epoch milliseconds for the date.
		holder.dateView
				.setText(DateUtils.formatDate(new Date(
						((LuYinModel) fragment.localSongs.get(fragment.localSongs
								.size() - 1 - i)).getId())));
		return view;
	}
}
