/*
 * Loads hot words by HTTP GET of the first URL passed, then, on the UI thread, parses the body
 * into the fragment's hotWords and refreshes the grid; a null body leaves the list as it was.
 */
package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

class HotWordsTask extends AsyncTask {
	final SearchFragment fragment;

	HotWordsTask(SearchFragment fragment) {
		this.fragment = fragment;
	}

	protected String download(String... urls) {
		return HttpUtils.get(urls[0]);
	}

	protected void showHotWords(String result) {
		super.onPostExecute(result);
		if (result != null) {
			fragment.hotWords = SongList.parseNames(result);
			fragment.hotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast holds because each caller passes a String[] as the whole varargs array.
		return download((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		showHotWords((String) result);
	}
}
