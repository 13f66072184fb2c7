/*
 * A long press on the popular list stores the row in selectedPosition, which DeleteSongTask later
 * removes, and opens that song's delete popup. Returning true consumes the press, so no click
 * follows.
 */
package com.telsanix.music;

import android.view.View;
import android.widget.AdapterView;

class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MusicListFragment fragment;

	LocalItemLongClickListener(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		fragment.selectedPosition = i;
		fragment.showSongPopup(fragment.getActivity(), fragment.popularList, i);
		return true;
	}
}
