/*
 * Turns playback progress broadcasts into UI updates: it reads the "max" and "current" extras,
 * stores the length on the activity, and refreshes the seek bar and two time labels.
 */
package com.garderex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProgressReceiver2 extends BroadcastReceiver {

    public ProgressReceiver2(DetailActivities activity) {
        activities = activity;
    }

    public void onReceive(Context context, Intent intent) {
        int duration = intent.getIntExtra("max", 0);
        activities.duration = duration;
        int current = intent.getIntExtra("current", 0);
        // A missing "max" reads as 0; it is still stored on the activity, but the seek bar and
        // labels then keep their old values.
        if (duration != 0) {
            activities.seekBar.setMax(duration);
            activities.seekBar.setProgress(current);
            activities.lyricsText.setText(activities.formatMillis(current));
            activities.progressText.setText(activities.formatMillis(duration));
        }
    }

    final DetailActivities activities;
}
