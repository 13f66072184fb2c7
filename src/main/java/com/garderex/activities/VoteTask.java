package com.garderex.activities;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.telsanix.utils.HttpUtils;

/**
 * Sends a vote to the URL in as[0] with activities.requestParams and shows the updated count.
 */
class VoteTask extends AsyncTask {

    protected String request(String as[]) {
        String request = HttpUtils.post(as[0], activities.requestParams);
        return request;
    }

    /**
     * Runs on the UI thread. A null result changes nothing.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try { //{"number":{"zan":"1","cai":"2"},"dian":"cai"}

                JSONObject json = new JSONObject(result);
                // "cai" updates the dislike count. Any other value of "dian" updates the like
                // count.
                if (json.getString("dian").equals("cai")) {
                    JSONObject jsonObject1 = json.getJSONObject("number");
                    activities.dianButton.setText("(" + jsonObject1.getString("cai") + ")");
                    // The count is also written into the song at activities.position, so the list
                    // data matches the button.
                    activities.songs.get(activities.position).setDislikes(jsonObject1.getString("cai"));
                } else {
                    JSONObject jsonObject2 = json.getJSONObject("number");
                    activities.zanButton.setText("(" + jsonObject2.getString("zan") + ")");
                    activities.songs.get(activities.position).setLikes(jsonObject2.getString("zan"));
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }

    protected Object doInBackground(Object aobj[]) {
        return request(((String[]) (String[]) aobj));
    }

    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    final DetailActivities activities;

    VoteTask(DetailActivities detailactivities) {
        super();
        activities = detailactivities;
    }
}
