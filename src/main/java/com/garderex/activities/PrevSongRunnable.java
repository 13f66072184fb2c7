/*
 * Moves DetailActivities back one song. Before the first song, the index is restored to 0 and
 * message 4 stops playback. Otherwise the pending flags and button selections are cleared and the
 * earlier song is loaded.
 */
package com.garderex.activities;

class PrevSongRunnable implements Runnable
{
	final DetailHandler handler;
	PrevSongRunnable(DetailHandler handler)
	{
		this.handler = handler;
	}
	public void run() {
			handler.activity.position--;
			if(handler.activity.position < 0){
				handler.activity.position++;
				handler.activity.replaying = true;
				handler.activity.playbackHandler.sendEmptyMessage(4);
				
			}else {
				
				handler.activity.replaying = false;
				handler.activity.zanPending = false;
				handler.activity.dianPending = false;
				handler.activity.zanButton.setSelected(false);
				handler.activity.dianButton.setSelected(false);
				handler.activity.loadSong(handler.activity.position);
			}	
	}
}
