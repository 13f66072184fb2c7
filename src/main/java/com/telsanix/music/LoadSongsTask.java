/*
 * Fetches a song listing on a worker thread and parses it into MusicBean items. It appends them to
 * the NewReleaseFragment's list, refreshes the grid adapter and ends the pull-to-refresh
 * animation.
 */
package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.model.MusicBean;
import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

import java.util.ArrayList;
import java.util.List;

class LoadSongsTask extends AsyncTask<String, Void, String> {
	
	final NewReleaseFragment owner;

	LoadSongsTask(NewReleaseFragment mainFragment) {
		owner = mainFragment;
	}

	protected String fetch(String... params) {
		return HttpUtils.get(params[0]);
	}

	protected void onResult(String result) {

		super.onPostExecute(result);

		if (result != null) {

			ArrayList<MusicBean> tempLists = new ArrayList<MusicBean>();
			SongList songLister = new SongList(result, tempLists);
			List<MusicBean> musicLists = songLister.parseSongs();
			// Items are appended, not replaced, so each load adds to what the grid already shows.
			owner.items.addAll(musicLists);

			owner.gridAdapter.notifyDataSetChanged();

		}
		// Runs even when the fetch returned null, so a failed load still stops the refresh
		// indicator.
		owner.pullGrid.onRefreshComplete();

	}

	@Override
	protected String doInBackground(String... params) {
		return fetch(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}
}
