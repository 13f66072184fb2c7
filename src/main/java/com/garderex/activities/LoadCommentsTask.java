/*
 * Fetches the comment list by posting the activity's request parameters on a background thread.
 * Back on the UI thread it replaces activities.items with the parsed list, updates the title count
 * and asks the shared adapter to redraw.
 */
package com.garderex.activities;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.SongList;

//评论列表
class LoadCommentsTask extends AsyncTask {

    protected String request(String urls[]) {
        String result = HttpUtils.post(urls[0], activities.requestParams);
        return result;
    }

    protected void applyComments(String result) {
        super.onPostExecute(result);
        if (result != null) {
            activities.items = SongList.parseComments(result);
            if (activities.items.size() != 0) {
                // The title count comes from getTotal() of the first item.
                activities.tagText.setText("评论列表(" + activities.items.get(0).getTotal() + ")");
            }
        }
        // This also runs when the request returned null, so the list then redraws with the items
        // it already had.
        activities.adapter.notifyDataSetChanged();
    }

    /**
     * The cast means the task must be started with a String array whose first element is the URL.
     */
    protected Object doInBackground(Object[] params) {
        return request((String[]) params);
    }

    protected void onPostExecute(Object obj) {
        applyComments((String) obj);
    }

    final DetailActivities activities;

    //评论列表
    LoadCommentsTask(DetailActivities activity) {
        super();
        activities = activity;
    }
}
