/*
 * Opens the detail screen for a tapped search result. The whole results list goes to the
 * application as the play list, the position goes in the "array" extra, and the song's id is
 * reported by a PopularTask.
 */
package com.telsanix.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garderex.activities.DetailActivities;
import com.garderex.activities.MyApplication;
import com.telsanix.model.MusicBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment fragment;

	SearchItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), DetailActivities.class);
		MyApplication myApp = (MyApplication) fragment.getActivity().getApplication();
		myApp.setPlayList(fragment.results);
		intent.putExtra("array", position);
		// popularParams is cleared and refilled before the task is built, because the task copies
		// the map in its constructor.
		fragment.popularParams.clear();
		fragment.popularParams.put("popul",
				"" + ((MusicBean) fragment.results.get(position)).getId());
		new PopularTask(fragment).execute(new String[] { fragment.popularUrl });
		fragment.getActivity().startActivity(intent);
	}
}
