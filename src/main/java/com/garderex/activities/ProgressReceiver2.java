package com.garderex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProgressReceiver2 extends BroadcastReceiver {

    public ProgressReceiver2(DetailActivities detailactivities) {
        activities = detailactivities;
    }

    /**
     * Keeps the seek bar and time labels in step with playback broadcasts.
     */
    public void onReceive(Context context, Intent intent) {
        int i = intent.getIntExtra("max", 0);
        activities.duration = i;
        int j = intent.getIntExtra("current", 0);
        // A missing or zero max still updates duration but leaves the UI unchanged.
        if (i != 0) {
            activities.seekBar.setMax(i);
            activities.seekBar.setProgress(j);
            activities.lyricsText.setText(activities.formatMillis(j));
            activities.progressText.setText(activities.formatMillis(i));
        }
    }

    final DetailActivities activities;
}
