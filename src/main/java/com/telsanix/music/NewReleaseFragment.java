/*
 * Shows a pull-to-refresh grid of songs from a paged new-release feed, above a row of category
 * buttons that open other screens. Building the view resets the page to 1 and starts the first
 * load, and each pull from the bottom raises the page and starts another LoadSongsTask, which is
 * given this fragment. Tapping a song gives the whole items list to the application as the play
 * list and opens the detail screen at that position.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garderex.activities.CountryActivity;
import com.garderex.activities.DetailActivities;
import com.garderex.activities.JiTaPuActivity;
import com.garderex.activities.MyApplication;
import com.garderex.activities.ShiPinBoFangActivity;
import com.telsanix.model.MusicBean;

import java.util.ArrayList;

public class NewReleaseFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	PullToRefreshGridView pullGrid;
	private TextView categoryHot;
	private TextView categoryList1;
	private TextView categoryHot2;
	private TextView categoryList2;
	private TextView categoryCountry;
	private TextView categoryVideo;
	private TextView categoryNew;
	private TextView categoryJiTaPu;

	/**
	 * Songs shown in the grid; the item-click handler gives this list to the application as the
	 * play list, and every onCreateView replaces it with a new, empty one.
	 */
	ArrayList<MusicBean> items;
	MusicListAdapter gridAdapter;
	/**
	 * The base already ends in '?', so loadPage can append the page parameter directly.
	 */
	private String baseUrl = "http://203.0.113.10/tanchang/new.php?";

	private GridView gridView;
	/**
	 * 1-based number of the last requested page; onCreateView resets it and each pull-up raises
	 * it.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_new_release_fragment,
				container, false);

		pullGrid = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);

		categoryHot = (TextView) view.findViewById(R.id.category_hot);
		categoryList1 = (TextView) view.findViewById(R.id.category_billboard_1);
		categoryHot2 = (TextView) view.findViewById(R.id.category_hot_2);
		categoryList2 = (TextView) view.findViewById(R.id.category_billboard_2);
		categoryCountry = (TextView) view
				.findViewById(R.id.category_countryside);
		categoryVideo = (TextView) view.findViewById(R.id.category_video);
		categoryNew = (TextView) view.findViewById(R.id.category_new_release);
		categoryJiTaPu = (TextView) view.findViewById(R.id.category_jita_pu);

		items = new ArrayList();
		page = 1;
		// The first page is requested before the adapter exists, but an AsyncTask delivers its
		// result later on the UI thread, after onCreateView has returned.
		loadPage();
		gridAdapter = new MusicListAdapter(this);
		pullGrid.setOnRefreshListener(this);
		// Only pulling from the end is enabled, and that pull is what drives paging.
		pullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gridView = pullGrid.getRefreshableView();
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(gridAdapter);

		categoryHot.setOnClickListener(this);
		categoryList1.setOnClickListener(this);
		categoryHot2.setOnClickListener(this);
		categoryList2.setOnClickListener(this);
		categoryCountry.setOnClickListener(this);
		categoryVideo.setOnClickListener(this);
		categoryJiTaPu.setOnClickListener(this);
		categoryNew.setOnClickListener(this);
        return view;
	}
	
	/**
	 * Nothing happens on a pull from the top, which the mode set in onCreateView does not offer.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	/** Pulling up loads the next page. */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Example: after the first load page is 1, so the first pull-up requests page 2. The page
		// is raised before the request and does not depend on whether the request succeeds.
		page++;
		loadPage();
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

		// Most buttons open CountryActivity with a feed URL in the "path" extra. The two hot
		// buttons send the same URL, and the new-release button sends the same URL as this
		// fragment's baseUrl.
		switch (v.getId()) {
		case R.id.category_hot:
			Intent intent1 = new Intent(getActivity(), CountryActivity.class);
			intent1.putExtra("path", "http://203.0.113.10/tanchang/hot.php?");
			getActivity().startActivity(intent1);
			break;

		case R.id.category_new_release:
			Intent intent6 = new Intent(getActivity(), CountryActivity.class);
			intent6.putExtra("path", "http://203.0.113.10/tanchang/new.php?");
			getActivity().startActivity(intent6);
			break;

		case R.id.category_billboard_1:
			Intent intent2 = new Intent(getActivity(), CountryActivity.class);
			intent2.putExtra("path",
					"http://203.0.113.10/tanchang/index.php?list=1");
			getActivity().startActivity(intent2);
			break;

		case R.id.category_countryside:
			Intent intent3 = new Intent(getActivity(), CountryActivity.class);
			intent3.putExtra("path", "");
			getActivity().startActivity(intent3);
			break;
		case R.id.category_jita_pu:
			// This button starts its screen with no extra at all.
			Intent jita = new Intent(getActivity(), JiTaPuActivity.class);
			getActivity().startActivity(jita);
			break;
		case R.id.category_video:
			Intent intentvideo = new Intent(getActivity(), ShiPinBoFangActivity.class);
			intentvideo.putExtra("path", "");
			getActivity().startActivity(intentvideo);
			break;
		case R.id.category_billboard_2:
			Intent intent4 = new Intent(getActivity(), CountryActivity.class);
			intent4.putExtra("path",
					"http://203.0.113.10/tanchang/index.php?list=2");
			getActivity().startActivity(intent4);
			break;
		case R.id.category_hot_2:
			Intent intent5 = new Intent(getActivity(), CountryActivity.class);
			intent5.putExtra("path", "http://203.0.113.10/tanchang/hot.php?");
			getActivity().startActivity(intent5);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list goes to the detail screen through the application object; the intent carries
		// only the tapped position, as the "array" extra.
		Intent intent = new Intent(getActivity(), DetailActivities.class);
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		myApp.setPlayList(items);
		intent.putExtra("array", position);
		getActivity().startActivity(intent);
	}

	public void loadPage() {
		// Example: with page 3 the URL is the base followed by page=3.
		String url = this.baseUrl + "page=" + page;
		// Each call makes a new task, because an AsyncTask can run only once.
		new LoadSongsTask(this).execute(new String[] { url });
	}

}
