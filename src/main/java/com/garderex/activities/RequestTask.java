package com.garderex.activities;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

/**
 * Posts activities.popularParams to the URL in urls[0]. The response is discarded, since there is no
 * onPostExecute.
 */
class RequestTask extends AsyncTask {

    protected String request(String urls[]) {
        return HttpUtils.post(urls[0], activities.popularParams);
    }

    protected Object doInBackground(Object params[]) {
        return request((String[]) params);
    }

    final DetailActivities activities;

    RequestTask(DetailActivities activity) {
        super();
        activities = activity;
    }
}
