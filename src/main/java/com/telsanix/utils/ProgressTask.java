/*
 * Runs on a Timer thread: each run maps the player's current position onto the seek bar's range
 * and posts a message with what 1 that carries the position and duration to the player's handler.
 */
package com.telsanix.utils;

import android.os.Message;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final VideoPlayer player;

    ProgressTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        int position = player.mediaPlayer.getCurrentPosition();
        int duration = player.mediaPlayer.getDuration();
        // Skipped when the duration is 0 or negative, which avoids a division by zero; the message
        // is still sent.
        if (duration > 0) {
            // For example, max 100, position 30000 ms and duration 120000 ms give 100*30000/120000
            // = 25.
            long pos = player.seekBar.getMax() * position / duration;
            player.seekBar.setProgress((int) pos);
        }

        Message msg = player.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = position;
        msg.arg2 = duration;
        player.handler.sendMessage(msg);
    }

}
