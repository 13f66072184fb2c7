/*
 * Shows a paged grid of songs for one category path and hands the whole list to the detail screen
 * when a cell is tapped. onCreate makes this activity the grid's refresh listener and the adapter
 * its grid adapter, then asks for page 1. Each pull from the end raises the page counter and asks
 * again through CountryLoadTask, built with this activity. countryList, countryAdapter and
 * pullGrid are package-visible, so other classes in this package can reach them.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telsanix.model.MusicBean;

import java.util.ArrayList;

/**
 * Song grid for the category path passed as the "path" extra, paged like the new releases grid.
 * An empty path loads nothing, so the grid stays empty.
 */
public class CountryActivity extends Activity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	ArrayList<MusicBean> countryList = new ArrayList<MusicBean>();
	CountryListAdapter countryAdapter;
	PullToRefreshGridView pullGrid;
	private String path;
	/**
	 * The page counter starts at 1 and only ever grows, since pulling down does nothing.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country);
		path = getIntent().getStringExtra("path");
		pullGrid = (PullToRefreshGridView) findViewById(R.id.country_grid);
		countryAdapter = new CountryListAdapter(this);
		pullGrid.setOnRefreshListener(this);
		// Only pulling from the end is enabled, which matches the empty onPullDownToRefresh.
		pullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		GridView gridView = pullGrid.getRefreshableView();
		gridView.setAdapter(countryAdapter);
		gridView.setOnItemClickListener(this);
		loadPage();
	}

	/**
	 * A path ending in "?" gets "page=N", any other gets "&page=N": hot.php? gives
	 * hot.php?page=1 and index.php?list=1 gives index.php?list=1&page=1.
	 */
	private void loadPage() {
		if (path == null || path.equals("")) {
			// The refresh indicator is ended even when nothing is loaded; otherwise a pull-up on
			// an empty path would leave it showing.
			pullGrid.onRefreshComplete();
			return;
		}
		String url = path + (path.endsWith("?") ? "" : "&") + "page=" + page;
		new CountryLoadTask(this).execute(new String[] { url });
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The counter moves before the request is made, so the next pull asks for the page after
		// this one.
		page++;
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same hand-off as the new releases grid: the whole list becomes the play list.
		MyApplication myApp = (MyApplication) getApplication();
		myApp.setPlayList(countryList);
		Intent intent = new Intent(this, DetailActivities.class);
		intent.putExtra("array", position);
		startActivity(intent);
	}
}
