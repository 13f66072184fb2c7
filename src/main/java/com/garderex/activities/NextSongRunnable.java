/*
 * Moves DetailActivities on to its next song; DetailHandler posts it on message 10.
 */
package com.garderex.activities;

class NextSongRunnable implements Runnable
{
	final DetailHandler handler;
	NextSongRunnable(DetailHandler handler)
	{
		this.handler = handler;
	}
	public void run() {
		// Replay the current song, or advance and stop at the end of the list
		if (DetailActivities.favorited) {
			// While the static favorited flag is set, the same position is loaded again.
			handler.activity.loadSong(handler.activity.position);
		} else {
			handler.activity.position++;
			if (handler.activity.position >= handler.activity.songs.size()) {
				// The position is set back to the last index, and message 1 stops playback.
				handler.activity.position--;
				handler.activity.replaying = true;
				handler.activity.playbackHandler.sendEmptyMessage(1);
			} else {
				// The zan and dian pending flags and both button selections are cleared, so the
				// new song starts unmarked.
				handler.activity.replaying = false;
				handler.activity.zanPending = false;
				handler.activity.dianPending = false;
				handler.activity.zanButton.setSelected(false);
				handler.activity.dianButton.setSelected(false);
				handler.activity.loadSong(handler.activity.position);
			}
		}

	}
}
