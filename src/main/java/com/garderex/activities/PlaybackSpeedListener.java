package com.garderex.activities;

import io.vov.vitamio.MediaPlayer;

class PlaybackSpeedListener implements io.vov.vitamio.j
{
	final ShiPinBoFang1Activity activity;
	PlaybackSpeedListener(ShiPinBoFang1Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void a(MediaPlayer mediaPlayer) {
		mediaPlayer.setPlaybackSpeed(1.0f);
	}
}
