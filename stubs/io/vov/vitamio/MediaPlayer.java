// Stand-in for the video renderer's player: wraps the android.media.MediaPlayer that VideoView prepared.
package io.vov.vitamio;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
	/** Android's (hidden) network bandwidth info, extra in kbps. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	/** Android's player plays at normal speed only before API 23, so 1.0 is what it does already. */
	public void setPlaybackSpeed(float speed) {
	}
}
