/*
 * Posts a snapshot of the fragment's params to the given url in the background. On the main thread
 * it parses the reply with SongList into the fragment's popularSongs and refreshes the popular
 * adapter.
 */
package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

import java.util.HashMap;
import java.util.Map;

class PopularLoadTask extends AsyncTask<String, Integer, String> {
	final MusicListFragment fragment;
	final Map params;

	PopularLoadTask(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
		// Copying here means later changes to fragment.params, for example by a delete or an item
		// click, do not alter this request.
		params = new HashMap(musiclistfragment.params);
	}

	protected String request(String... urls) {
		return HttpUtils.post(urls[0], params);
	}

	@Override
	protected String doInBackground(String... urls) {
		return request(urls);
	}

	protected void handleResponse(String result) {
		super.onPostExecute(result);
		// A null reply leaves the current list as it is.
		if (result != null) {
			SongList songList = new SongList(result,fragment.popularSongs);
			fragment.popularSongs = songList.parseSongs();
			fragment.popularAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}
}
