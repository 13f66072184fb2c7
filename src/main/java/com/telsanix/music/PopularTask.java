package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

/** Reports an opened song to the server; the response is not used. */
class PopularTask extends AsyncTask {
	final SearchFragment fragment;

	PopularTask(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The params are read when the background thread runs. The response is discarded.
	 */
	protected String fetchPopular(String... urls) {
		return HttpUtils.post(urls[0], fragment.popularParams);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchPopular((String[]) arg0);
	}
}
