/*
 * Closes the song popup built in showSongPopup when its close image is tapped, without sending any
 * request.
 */
package com.telsanix.music;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

	final MusicListFragment fragment;
	private final PopupWindow popup;

	PopupDismissListener(MusicListFragment musiclistfragment, PopupWindow popupwindow) {
		fragment = musiclistfragment;
		popup = popupwindow;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
