/*
 * Feeds the search screen's hot-word grid from the fragment's hotWords list, reading that field on
 * every call instead of keeping its own copy, so a list swapped in by HotWordsTask appears once
 * notifyDataSetChanged is called. Each row shows a 1-based rank and the word.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class HotWordAdapter extends BaseAdapter {
	final SearchFragment fragment;

	HotWordAdapter(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.hotWords.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.hotWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotWordHolder holder;
		// A row is inflated only when no recycled view is offered; its holder, kept as the view's
		// tag, saves repeating the findViewById lookups.
		if (convertView == null) {
			holder = new HotWordHolder(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_search_hot_word, parent, false);
			holder.indexView = (TextView) convertView.findViewById(R.id.index);
			holder.wordView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (HotWordHolder) convertView.getTag();
		}
		holder.indexView.setText("" + (position + 1));
		holder.wordView.setText((CharSequence) fragment.hotWords.get(position));
		return convertView;
	}
}
