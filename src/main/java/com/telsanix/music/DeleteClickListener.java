/*
 * Handles the delete button in a song's popup. It shows the progress view with its fade animation
 * and fills the fragment's shared params with the stored login's user id and password and the
 * chosen song's id. It then starts a DeleteSongTask against the delete endpoint and closes the
 * popup.
 */
package com.telsanix.music;

import android.view.View;
import android.widget.PopupWindow;

import com.telsanix.model.FileInfo;
import com.telsanix.model.MusicBean;
import com.telsanix.utils.LocalDataHelper;

class DeleteClickListener implements
View.OnClickListener {
	final MusicListFragment fragment;
	private final int position;

	private final PopupWindow popup;

	DeleteClickListener(MusicListFragment musiclistfragment, int i,
			PopupWindow popupwindow) {
		fragment = musiclistfragment;
		position = i;
		popup = popupwindow;
	}

	@Override
	public void onClick(View v) {
		fragment.progressView.setVisibility(View.VISIBLE);
		fragment.progressView.setAnimation(fragment.fadeAnimation);
		fragment.progressView.startAnimation(fragment.fadeAnimation);
		fragment.params.clear();
		FileInfo info = LocalDataHelper.getLoginInfo(fragment.getActivity());
		fragment.params.put("userid", info.getUserId());
		fragment.params.put("pwd", info.getPassword());
		fragment.params.put("gequid", ((MusicBean) fragment.popularSongs.get(position)).getId()+"");
		// DeleteSongTask reads fragment.params when it runs rather than taking a copy here, so
		// these keys must still be in place at that point.
		new DeleteSongTask(fragment).execute(new String[] { fragment.deleteUrl });
		popup.dismiss();
	}
}
