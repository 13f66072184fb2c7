/*
 * Lists downloaded items and lets the user play them through the shared music service. onCreate
 * loads the download tasks from local storage into downloadList, attaches the adapter, and wires
 * the back bar and item clicks to listeners that receive this activity. The music service is read
 * from the application object after the adapter is attached.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsanix.model.LuYinModel;
import com.telsanix.utils.LocalDataHelper;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

public class XiaZaiActivity extends Activity {
	
	private ListView xiaZaiListView;
	private LinearLayout bcAndBackLayout;
	/**
	 * Replaced in onCreate by the list from LocalDataHelper, so this initial empty list is only
	 * the value before onCreate runs.
	 */
	ArrayList<LuYinModel> downloadList = new ArrayList();
	MusicPlayService musicService;
	/**
	 * Built during field initialization with this activity, before any view exists.
	 */
	private DownloadListAdapter adapter = new DownloadListAdapter(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiazai);
		
		bcAndBackLayout = (LinearLayout) findViewById(R.id.xiazai_back_lay);
		xiaZaiListView = (ListView) findViewById(R.id.download_list);
		bcAndBackLayout.setOnClickListener(new XiaZaiBackListener(this));
		// The list is loaded before the adapter is attached and notified, so the first draw sees
		// the loaded items.
		downloadList = LocalDataHelper.getDownloadTasks(this);
		xiaZaiListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		MyApplication application = (MyApplication) getApplication();
		// Holds whatever the application has bound at this moment; it is not refreshed later.
		musicService = application.getMusicService();
		xiaZaiListView.setOnItemClickListener(new DownloadItemClickListener(this));
	}
	/**
	 * Takes seconds, unlike the millisecond formatter of the video screen. Example: 3725 gives 1
	 * hour, 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05".
	 */
	public String formatTime(long time) {
		long hour = time / 3600;
		long minute = (time - hour * 3600) / 60;
		long second = (time - hour * 3600- minute * 60);
		String h = hour < 10 ? "0" + hour : hour + "";
		String m = minute < 10 ? "0" + minute : minute + "";
		String s = second < 10 ? "0" + second : second + "";
		return hour > 0 ? h + ":" + m + ":" + s : m + ":" + s;

	}
}
