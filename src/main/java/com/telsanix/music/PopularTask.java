package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/** Reports an opened song to the server; the response is not used. */
class PopularTask extends AsyncTask {
	final SearchFragment fragment;
	final Map params;

	PopularTask(SearchFragment fragment) {
		this.fragment = fragment;
		params = new HashMap(fragment.popularParams);
	}

	/**
	 * The params are copied when the task is made, so a later tap cannot change them. The response
	 * is discarded.
	 */
	protected String fetchPopular(String... urls) {
		return HttpUtils.post(urls[0], params);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchPopular((String[]) arg0);
	}
}
