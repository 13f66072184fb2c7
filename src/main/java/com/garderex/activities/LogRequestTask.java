package com.garderex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.telsanix.utils.HttpUtils;

/**
 * Posts activities.downloadedMap to the URL in as[0]. The response is only logged.
 */
class LogRequestTask extends AsyncTask {

    protected String request(String as[]) {
        String request = HttpUtils.post(as[0], activities.downloadedMap);
        Log.i("", "pp-------------->>" + request);
        return request;
    }

    protected Object doInBackground(Object aobj[]) {
        return request((String[]) aobj);
    }

    final DetailActivities activities;

    LogRequestTask(DetailActivities detailactivities) {
        super();
        activities = detailactivities;
    }
}
