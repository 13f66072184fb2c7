/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone and puts a copy of each read into the
 * shared queue for Mp3EncodeThread. Reads are dropped until one whose samples sum to non-zero
 * arrives, so leading silence is not queued. Progress goes to the handler as numeric codes: 1 when
 * recording starts and again at the first sound, 2 when the stop ends the loop, 3 if the recorder
 * is not initialised, 4 on an exception, and 5 after a successful release.
 */
package com.telsanix.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.concurrent.BlockingQueue;

/**
 * 录音线程，将录到的PCM数据写入audioQueue
 *
 */
public class RecordThread extends Thread {
    private static int sampleRate = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Volatile so that requestStop from another thread ends the read loop.
     */
    private volatile boolean stopRequested = false;
    /**
     * The minimum size is used as the length of the short array. If getMinBufferSize returns a
     * negative error code, the allocation in run throws and the thread reports code 4.
     */
    private static int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
            channelConfig, audioFormat);
    private Handler handler;
    private BlockingQueue<short[]> audioQueue;

    public RecordThread(Handler handler, BlockingQueue<short[]> audioQueue) {
        this.handler = handler;
        this.audioQueue = audioQueue;
    }

    public void requestStop() {
        this.stopRequested = true;
    }

    @Override
    public void run() {
        AudioRecord audioRecord = null;
        boolean isFirstSound = true;
        try {
            short[] sampleBuffer = new short[bufferSize];
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, channelConfig, audioFormat, bufferSize);
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
                handler.obtainMessage(1).sendToTarget();
                // Each pass blocks in read until the recorder fills sampleBuffer or returns fewer
                // samples.
                while (!stopRequested) {
                    // 从MIC保存数据到缓冲区
                    int bufferReadResult = audioRecord.read(sampleBuffer, 0,
                            sampleBuffer.length);

                    // Silence detection sums the signed samples. An all-zero read sums to 0 and is
                    // skipped, and so is one like {3, -3}. The continue still returns to the stop
                    // check.
                    double sampleSum = 0;
                    // 判断录音到正确的声音才本地缓存
                    if (isFirstSound) {
                        for (int i = 0; i < bufferReadResult; i++) {
                            sampleSum = sampleSum
                                    + sampleBuffer[i];
                        }
                        if (sampleSum != 0D) {
                            handler.obtainMessage(1).sendToTarget();
                            isFirstSound = false;
                        } else {
                            continue;
                        }
                    }

                    // Only bufferReadResult samples are copied, because sampleBuffer is reused by
                    // the next read. After the first sound, a negative read result makes this
                    // allocation throw, which ends recording with code 4.
                    short sampleBufferTmp[] = new short[bufferReadResult];
                    System.arraycopy(sampleBuffer, 0, sampleBufferTmp, 0, bufferReadResult);
                    audioQueue.add(sampleBufferTmp);
                }
                // Code 2 is sent before stop, so the handler hears of the end while the recorder
                // is still being shut down.
                handler.sendEmptyMessage(2);
                // 录音结束，停止录音
                audioRecord.stop();
            } else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(4);
        } finally {
            // release has its own try, so a null audioRecord, left when the constructor threw, is
            // swallowed here; code 5 is then not sent.
            try {
                audioRecord.release();
                handler.sendEmptyMessage(5);
            } catch (Exception e) {

            }
        }
    }

}
