/*
 * Starts a recording session by joining a RecordThread producer and an Mp3EncodeThread consumer
 * over one queue, with both reporting status codes to a RecordHandler. start clears leftover
 * chunks before it launches the threads. stop only sets both stop flags and returns without
 * waiting, and it requires start to have run first.
 */
package com.telsanix.utils;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Mp3Recorder {
    private RecordThread recordThread;
    private Mp3EncodeThread encodeThread;
    private BlockingQueue<short[]> audioQueue = new LinkedBlockingQueue<short[]>();
    private Handler handler = new RecordHandler(this);

    public void start() {
        audioQueue.clear();
        recordThread = new RecordThread(handler, audioQueue);
        recordThread.start();
        encodeThread = new Mp3EncodeThread(handler, audioQueue);
        encodeThread.start();
    }

    public void stop() {
        recordThread.requestStop();
        encodeThread.requestStop();
    }

}
