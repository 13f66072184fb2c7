/*
 * Acts as the consumer half of recording: it takes 16-bit mono PCM chunks from the queue it shares
 * with RecordThread, encodes each with the native MP3 encoder and appends the bytes to one file in
 * StoragePaths.recordDir. The file name comes from the construction time, as recordDir + "#" +
 * millis + "#.mp3". requestStop only ends the loop once the queue is empty, so chunks queued
 * before the stop still reach the file. An exception in the file or encode work posts status 4 to
 * the handler, and the finally block then destroys the encoder.
 */
package com.telsanix.utils;

import android.os.Handler;

import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * PCM转码线程，从audioQueue中取音频数据，编码后写入MP3文件
 *
 */
public class Mp3EncodeThread extends Thread {
    /**
     * Volatile so that a stop set from another thread is seen by the loop in run.
     */
    private volatile boolean stopRequested = false;
    // MP3 编码器 (JNI)
    private JNIMp3Encode encoder = new JNIMp3Encode();
    // 单声道
    private int numChannels = 1;
    // 采样率 44100Hz
    private int sampleRate = 44100;
    // 比特率 128kbps
    private int bitRate = 128;
    private BlockingQueue<short[]> audioQueue;
    private Handler handler;
    private long startTime;

    public Mp3EncodeThread(Handler handler,
                           BlockingQueue<short[]> audioQueue) {
        this.audioQueue = audioQueue;
        this.handler = handler;
        // The start time is taken at construction rather than in run, so the file name reflects
        // when the thread object was created.
        startTime = System.currentTimeMillis();
    }

    public void requestStop() {
        this.stopRequested = true;
    }

    @Override
    public void run() {
        // init is called before the try block, so an exception from it is not caught here and does
        // not reach the finally.
        encoder.init(numChannels, sampleRate, bitRate);
        // 用来存储MP3文件数据
        try (FileOutputStream mp3 = new FileOutputStream(
                    StoragePaths.recordDir
                            + "#"
                            + startTime
                            + "#"
                            + ".mp3")) {
            while (true) {
                // 如果audioQueue中无数据，阻塞100毫秒
                short[] samples = audioQueue.poll(100, TimeUnit.MILLISECONDS);
                if (samples != null) {
                    mp3.write(encoder.encode(samples, samples.length));
                }
                // Checked after every poll, including one that timed out, so a stop is noticed
                // within about 100 ms even without audio; while chunks remain, the loop keeps
                // draining them.
                if (stopRequested && audioQueue.size() == 0) {
                    break;
                }
            }
        } catch (Exception e) {
            // 4 means an exception, as in RecordThread
            handler.sendEmptyMessage(4);
        } finally {
            // 结束编码
            encoder.destroy();
        }
    }
}
