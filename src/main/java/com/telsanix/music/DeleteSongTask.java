/*
 * Sends the delete request in the background and applies the reply on the main thread. The
 * progress view is hidden and the reply's "content" text is toasted. Only when that text equals
 * the fixed string checked below is the entry at selectedPosition removed from popularSongs and
 * the list refreshed.
 */
package com.telsanix.music;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteSongTask extends AsyncTask<String, Integer, String> {
	final MusicListFragment fragment;

	DeleteSongTask(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	protected String request(String... urls) {
		return com.telsanix.utils.HttpUtils.post(fragment.deleteUrl, fragment.params);
	}

	@Override
	protected String doInBackground(String... urls) {
		return request(urls);
	}

	protected void handleDeleteResponse(String result) {
		super.onPostExecute(result);
		fragment.progressView.clearAnimation();
		fragment.progressView.setVisibility(View.INVISIBLE);
		// A null result only hides the progress view; a reply that is not JSON or lacks "content"
		// is logged and changes nothing.
		if (result != null)
			try {
				JSONObject jsonObject = new JSONObject(result);
				Toast.makeText(fragment.getActivity(), jsonObject.getString("content"),
						Toast.LENGTH_SHORT).show();
				if (jsonObject.getString("content").equals("删除成功")) {
					fragment.popularSongs.remove(fragment.selectedPosition);
					fragment.popularAdapter.notifyDataSetChanged();
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
	}

	@Override
	protected void onPostExecute(String result) {
		handleDeleteResponse(result);
	}
}
