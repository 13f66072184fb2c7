/*
 * The vote is posted on a background thread, and the JSON reply is parsed on the UI thread to
 * update one button and the matching song.
 */
package com.garderex.activities;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.telsanix.utils.HttpUtils;

/**
 * Sends a vote to the URL in urls[0] with activities.requestParams and shows the updated count.
 */
class VoteTask extends AsyncTask {

    protected String request(String urls[]) {
        return HttpUtils.post(urls[0], activities.requestParams);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try { //{"number":{"zan":"1","cai":"2"},"dian":"cai"}

                JSONObject json = new JSONObject(result);
                // Any "dian" value other than "cai" counts as a like. With the sample reply shown
                // above, the dislike branch runs: dianButton shows "(2)" and the current song's
                // dislikes become "2".
                if (json.getString("dian").equals("cai")) {
                    JSONObject number = json.getJSONObject("number");
                    activities.dianButton.setText("(" + number.getString("cai") + ")");
                    activities.songs.get(activities.position).setDislikes(number.getString("cai"));
                } else {
                    JSONObject number = json.getJSONObject("number");
                    activities.zanButton.setText("(" + number.getString("zan") + ")");
                    activities.songs.get(activities.position).setLikes(number.getString("zan"));
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }

    protected Object doInBackground(Object params[]) {
        return request((String[]) params);
    }

    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    final DetailActivities activities;

    VoteTask(DetailActivities activity) {
        super();
        activities = activity;
    }
}
