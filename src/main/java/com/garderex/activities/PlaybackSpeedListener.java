/*
 * Sets the Vitamio player's playback speed to 1.0, normal speed, each time a source finishes
 * preparing.
 */
package com.garderex.activities;

import io.vov.vitamio.MediaPlayer;

class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener
{
	final ShiPinBoFang1Activity activity;
	PlaybackSpeedListener(ShiPinBoFang1Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.setPlaybackSpeed(1.0f);
	}
}
