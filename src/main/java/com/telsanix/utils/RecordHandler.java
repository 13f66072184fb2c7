package com.telsanix.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the numeric status codes posted by the recording and encoding threads.
 */
class RecordHandler extends Handler {
    final Mp3Recorder recorder;

    RecordHandler(Mp3Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
