/*
 * Runs the POST on a background thread and only logs the reply; with no onPostExecute, nothing
 * reaches the screen.
 */
package com.garderex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.telsanix.utils.HttpUtils;

/**
 * Posts activities.downloadedMap to the URL in urls[0]. The response is only logged.
 */
class LogRequestTask extends AsyncTask {

    protected String request(String urls[]) {
        String result = HttpUtils.post(urls[0], activities.downloadedMap);
        Log.i("", "pp-------------->>" + result);
        return result;
    }

    /**
     * Needs a String array at runtime with the URL first, or the cast fails.
     */
    protected Object doInBackground(Object params[]) {
        return request((String[]) params);
    }

    final DetailActivities activities;

    LogRequestTask(DetailActivities activity) {
        super();
        activities = activity;
    }
}
