/*
 * Fetches a page of comments in the background and appends them to the comment screen. The URL
 * comes in as the first execute argument and the request body is the activity's shared params map.
 * On the UI thread the reply is parsed into comment beans and added to activity.comments. Then the
 * adapter is refreshed and the pull-to-refresh state is stopped.
 */
package com.garderex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.telsanix.model.PlaylistBean;
import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

import java.util.List;

class CommentLoadTask extends AsyncTask {
	final PingLunActivity activity;

	CommentLoadTask(PingLunActivity activity) {
		this.activity = activity;
	}

	protected String request(String... strings) {
	// Only strings[0] is used; the params map must be filled before execute is called.
	String result = HttpUtils.post(strings[0], activity.params);
		Log.i("", "22--------->>" + result);
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		List<PlaylistBean> comments = null;
		// A null reply, for example a failed request, skips parsing and adds nothing.
		if (result != null) {
			comments = SongList.parseComments(result);
		}
		if (comments != null) {
			// Parsed comments are appended rather than replacing the list, so callers that want a
			// fresh list must clear it first.
			activity.comments.addAll(comments);
		}
		// The adapter is refreshed and refresh stopped even when nothing was loaded, so the
		// spinner always ends.
		activity.adapter.notifyDataSetChanged();
		activity.stopRefresh();

	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers pass String values to execute, so the varargs array can be cast to String[].
		return request((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
