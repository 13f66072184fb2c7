/*
 * Starts the activity's player on a fixed media address; PlayerHandlerAlt runs it on a new thread.
 */
package com.garderex.activities;

class PlayUrlRunnable implements Runnable
{
	final PlayerHandlerAlt handler;
	PlayUrlRunnable(PlayerHandlerAlt handler)
	{
		this.handler = handler;
	}
	public void run() {
		handler.activity.player.play("http://media.example/tanchang/music/shipin/qqq.mp4");
	}
}
