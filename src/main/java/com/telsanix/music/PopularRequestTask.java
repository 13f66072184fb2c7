package com.telsanix.music;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

class PopularRequestTask extends AsyncTask<String, Integer, String> {
	final MusicListFragment fragment;

	PopularRequestTask(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	protected String request(String... urls) {
		return HttpUtils.post(urls[0], fragment.params);
	}

	@Override
	protected String doInBackground(String... urls) {
		return request(urls);
	}


}
