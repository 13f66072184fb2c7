/*
 * Drives a MediaPlayer tied to a SurfaceView's lifetime. surfaceCreated builds and wires a new
 * player and posts message 0, surfaceDestroyed releases it, and play loads a URL synchronously and
 * starts it. A single Timer runs ProgressTask to move the seek bar and post positions. A new play,
 * the end of playback or surface loss cancels the current task. release also cancels the Timer
 * itself, after which it cannot schedule again, so play must not follow release.
 */
package com.telsanix.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a URL on a SurfaceView and uses ProgressTask to report the position once per second.
 * mediaPlayer exists only while the surface does, so play must not run outside that time.
 */
public class VideoPlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {
    private int videoWidth;
    private int videoHeight;
    public MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Timer progressTimer = new Timer();
    private TimerTask progressTask;
    private SurfaceView surfaceView;
    SeekBar seekBar;
    Handler handler;

    public VideoPlayer(SurfaceView surfaceView, SeekBar seekBar, Handler handler) {
        this.handler = handler;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the surface type that MediaPlayer video output needed on
        // old Android versions; later versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    public void release() {
        progressTimer.cancel();
        // progressTask is null if play never ran; mediaPlayer is null before surfaceCreated and
        // once released.
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void play(String url) {
        try {
            // reset returns the player to idle from any state, so setDataSource can take a new
            // URL. prepare blocks the calling thread until the source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();// 准备播放
            mediaPlayer.start();
            // The previous task is cancelled so that only one ProgressTask posts updates. A
            // cancelled TimerTask cannot be scheduled again, so a new one is built each time.
            if (progressTask != null) {
                progressTask.cancel();
            }
            progressTask = new ProgressTask(this);
            // With delay 0, the first position update runs at once, then one runs every 1000 ms.
            progressTimer.schedule(progressTask, 0, 1000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (progressTask != null) {
            progressTask.cancel();
        }
        // The player is left in the stopped state, and the next play resets it before loading.
        mediaPlayer.stop();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // start is called only for media with non-zero video width and height, so audio-only
        // sources are not started here.
        if (videoHeight != 0 && videoWidth != 0) {
            player.start();
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A new player is made for each surface, because surfaceDestroyed released the
            // previous one. Message 0 goes out only if all this setup succeeds, which tells the
            // handler that mediaPlayer exists.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
        // The player drew on this surface; surfaceCreated builds a new one and plays again.
        if (progressTask != null) {
            progressTask.cancel();
        }
        // Setting the field to null makes a later release skip stop and release on a player that
        // is already freed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
