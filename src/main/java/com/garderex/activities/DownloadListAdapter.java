/*
 * Binds XiaZaiActivity.downloadList to rows that show a title, an artist, a formatted duration and
 * a row number. Each row's views are cached in a DownloadViewHolder set as the view tag, so only
 * the first inflation looks them up. Every call then rebinds the text for its position.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class DownloadListAdapter extends BaseAdapter
{
	final XiaZaiActivity activity;
	DownloadListAdapter(XiaZaiActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.downloadList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.downloadList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		if (convertView == null) {
			holder = new DownloadViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item3, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.track_title_local);
			holder.artistView = (TextView) convertView.findViewById(R.id.track_artist_local);
			holder.durationView = (TextView) convertView.findViewById(R.id.track_duration_local);
			holder.indexView = (TextView) convertView.findViewById(R.id.track_index_local);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		holder.titleView.setText(activity.downloadList.get(position).getName());
		holder.artistView.setText(activity.downloadList.get(position).getAuthor());
		// getDuration must hold a decimal number, or Long.parseLong throws NumberFormatException;
		// the parsed value goes to formatTime unchanged.
		holder.durationView.setText(activity.formatTime(Long.parseLong(activity.downloadList.get(position).getDuration())));
		// Row numbers start at 1, so position 0 shows "1".
		holder.indexView.setText((position+1)+"");
		return convertView;
	}
}
