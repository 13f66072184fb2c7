/*
 * Runs the search screen: it fetches a grid of hot words when its view is built, and runs a
 * keyword search for typed text or for a tapped hot word. Adapters, tasks and the result click
 * handler share its package-visible fields, and SearchTask replaces results when a reply arrives.
 * Each search clears searchParams and puts the keyword under the "search" key before a new
 * SearchTask posts the map.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsanix.utils.SongList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View rootView;
	private EditText searchInput;
	private TextView searchButton;
	private GridView hotGrid;
	private ListView resultList;
	private LinearLayout resultPanel;
	private String keyword;
 
	/**
	 * Reached through this fragment by the adapters, the tasks and the result click handler;
	 * HotWordsTask and SearchTask replace hotWords and results outright.
	 */
	List hotWords = new ArrayList();
	ArrayList results = new ArrayList();
	Map searchParams = new HashMap();
	/**
	 * Filled by SearchItemClickListener just before each PopularTask, which copies it.
	 */
	Map popularParams = new HashMap();
	String popularUrl = "http://203.0.113.10/tanchang/popul.php";
	
	private String hotWordsUrl = "http://203.0.113.10/tanchang/search_hot.php";
	private String searchUrl = "http://203.0.113.10/tanchang/addsearch.php";

	HotWordAdapter hotAdapter;
	SearchResultAdapter resultAdapter;
	SongList resultParser;

	private void initViews() {
		searchInput = (EditText) rootView
				.findViewById(R.id.main_search_edittext);
		searchButton = (TextView) rootView.findViewById(R.id.btn_do_search);
		hotGrid = (GridView) rootView.findViewById(R.id.hotwords);
		resultList = (ListView) rootView.findViewById(R.id.result);
		resultPanel = (LinearLayout) rootView.findViewById(R.id.result_panel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_search_fragment,
				container, false);
		initViews();

		searchButton.setOnClickListener(this);
		hotAdapter = new HotWordAdapter(this);
		hotGrid.setAdapter(hotAdapter);
		resultAdapter = new SearchResultAdapter(this);
		hotGrid.setOnItemClickListener(this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		// Drops words left from an earlier view before the new fetch starts.
		hotWords.clear();
		new HotWordsTask(this).execute(new String[] { hotWordsUrl });
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_do_search:
			// The old results are cleared and the adapter is told at once, so stale rows go away
			// before the new search runs.
			resultPanel.setVisibility(View.INVISIBLE);
			results.clear();
			resultAdapter.notifyDataSetChanged();
			searchParams.clear();
			keyword = searchInput.getText().toString().trim();
			// If the trimmed input is empty, a short toast is shown and nothing is sent; for
			// example, three spaces trim to an empty string and are rejected.
			if (keyword.equals("")) {
				Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				searchParams.put("search", keyword);
				new SearchTask(this).execute(new String[] { searchUrl });
			}
			break;
		default:
			break;
		}
	}

	/** A tap on a hot word searches for it. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the button path, this does not clear results first, and it puts the word as
		// stored, not a trimmed copy, into searchParams.
		resultPanel.setVisibility(View.INVISIBLE);
		searchInput.setText((CharSequence) hotWords.get(position));
		searchParams.clear();
		searchParams.put("search", hotWords.get(position));
		new SearchTask(this).execute(new String[] { searchUrl });
	}

}
