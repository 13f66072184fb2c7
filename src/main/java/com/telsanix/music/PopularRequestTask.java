/*
 * Posts a copy of the fragment's params, taken at construction, to the url passed to execute. It
 * defines no onPostExecute, so nothing is done with the reply.
 */
package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

class PopularRequestTask extends AsyncTask<String, Integer, String> {
	final MusicListFragment fragment;
	final Map params;

	PopularRequestTask(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
		params = new HashMap(musiclistfragment.params);
	}

	protected String request(String... urls) {
		return HttpUtils.post(urls[0], params);
	}

	@Override
	protected String doInBackground(String... urls) {
		return request(urls);
	}


}
