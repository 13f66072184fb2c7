/*
 * Runs a search in the background by posting the fragment's searchParams, which are read when the
 * request runs and not copied beforehand. On the UI thread it parses the reply with SongList,
 * makes the list that parseSongs returns the fragment's results, and refreshes the list; a null
 * reply changes nothing.
 */
package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

class SearchTask extends AsyncTask {
	final SearchFragment fragment;

	SearchTask(SearchFragment fragment) {
		this.fragment = fragment;
	}

	protected String search(String... urls) {
		return HttpUtils.post(urls[0], fragment.searchParams);
	}

	protected void showResults(String result) {
		super.onPostExecute(result);
		if (result != null) {
			fragment.resultParser = new SongList(result, fragment.results);
			fragment.results = fragment.resultParser.parseSongs();
			fragment.resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return search((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResults((String) result);
	}
}
