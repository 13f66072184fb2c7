package com.garderex.activities;

import android.os.AsyncTask;

import com.telsanix.utils.HttpUtils;

/**
 * Posts activities.popularParams to the URL in as[0]. The response is discarded, since there is no
 * onPostExecute.
 */
class RequestTask extends AsyncTask {

    protected String request(String as[]) {
        String request = HttpUtils.post(as[0], activities.popularParams);
        return request;
    }

    protected Object doInBackground(Object aobj[]) {
        return request((String[]) aobj);
    }

    final DetailActivities activities;

    RequestTask(DetailActivities detailactivities) {
        super();
        activities = detailactivities;
    }
}
