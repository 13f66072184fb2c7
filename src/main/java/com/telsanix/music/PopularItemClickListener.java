/*
 * Opens DetailActivities for a tapped popular row. The whole popularSongs list is stored on the
 * application as the play list, and the tapped index goes in the "array" extra. Alongside, it
 * posts the song id as "popul" to the popular endpoint through PopularRequestTask as a separate
 * background request.
 */
package com.telsanix.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garderex.activities.DetailActivities;
import com.garderex.activities.MyApplication;
import com.telsanix.model.MusicBean;

class PopularItemClickListener implements AdapterView.OnItemClickListener {
	final MusicListFragment fragment;

	PopularItemClickListener(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(), DetailActivities.class);
		((MyApplication) fragment.getActivity().getApplication())
				.setPlayList(fragment.popularSongs);
		intent.putExtra("array", position);
		fragment.params.clear();
		MusicBean bean = (MusicBean) fragment.popularSongs.get(position);
		fragment.params.put("popul", bean.getId()+"");
		new PopularRequestTask(fragment).execute(new String[] { fragment.popularUrl });
		fragment.getActivity().startActivity(intent);
	}
}
