/*
 * Fetches a page over HTTP in the background, parses it into MusicBean entries and appends them to
 * CountryActivity's list, then ends the pull-to-refresh. execute must be given a String[] whose
 * first element is the address, because doInBackground casts the whole parameter array.
 */
package com.garderex.activities;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.telsanix.model.MusicBean;
import com.telsanix.utils.SongList;
import com.telsanix.utils.HttpUtils;

class CountryLoadTask extends AsyncTask {
	final CountryActivity activity;
	CountryLoadTask(CountryActivity activity)
	{
		this.activity = activity;
	}
	
	protected String fetchCountries(String... params) {
		String url = params[0];
		String result = HttpUtils.get(url);
		return result;
	}

	protected void handleCountries(String result) {
		super.onPostExecute(result);
		// A null response leaves the list unchanged, but onRefreshComplete still runs so the
		// refresh indicator stops.
		if(result != null) {
			ArrayList<MusicBean> singers = new ArrayList<MusicBean>();
			SongList songList = new SongList(result, singers);
			songList.parseSongs();
			// Entries are appended rather than replaced, so repeated loads accumulate.
			activity.countryList.addAll(singers);
			activity.countryAdapter.notifyDataSetChanged();
		}
		activity.pullGrid.onRefreshComplete();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchCountries((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCountries((String) result);
	}
}
