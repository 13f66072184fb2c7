/*
 * MusicPlayService.onBind returns this, so bound clients call getService to reach the service.
 */
package com.pellezo.service;

import android.os.Binder;

public class PlayerBinder extends Binder {
	final MusicPlayService service;

	public PlayerBinder(final MusicPlayService service) {
		this.service = service;
	}

	public MusicPlayService getService() {
		return service;
	}
}
