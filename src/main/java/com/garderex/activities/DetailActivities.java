/*
 * Shows one song from the application's shared playlist as a full-screen player page with cover,
 * counts, comments, voting, download, favourite and sharing. onCreate reads the song index from
 * the launching Intent, reuses or creates the MusicPlayService held by MyApplication, stops any
 * current playback, builds the views and calls loadSong, which fills the texts, starts network
 * tasks and begins playback. Clicks on every control go through the single onClick switch.
 * ShareSDK results arrive in onComplete, onError and onCancel, which post a Message through
 * UIHandler so that handleMessage shows the toast. Between onResume and onPause a
 * ProgressReceiver2 is registered for "han" broadcasts, and comments are reloaded on each resume.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.garderex.view.MyListView;
import com.telsanix.model.LuYinModel;
import com.telsanix.model.MusicBean;
import com.telsanix.model.PlaylistBean;
import com.telsanix.utils.LocalDataHelper;
import com.telsanix.utils.PreferenceStore;
import com.telsanix.utils.StoragePaths;
import com.pellezo.service.MusicPlayService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailActivities extends Activity implements Handler.Callback, OnClickListener, OnSeekBarChangeListener, PlatformActionListener{
	/**
	 * Index read from the "array" extra, which is -1 when absent; onCreate copies it into position
	 * and uses it as an index into songs.
	 */
	private int songIndex;
	private ProgressReceiver2 playbackReceiver;
	private ImageView playButton, favButton,prevButton,nextButton,backButton;
	private TextView nameText,titleText, artistText, durationText, summaryText, commentButton, shareButton;
	private LinearLayout controlPanel, toggleButton, actionPanel, infoPanel;
	private ViewFlipper flipper;
	private FrameLayout coverFrame;
	private ScrollView scrollView;
	private RelativeLayout commentBar;
	/**
	 * favCount, playClicks and toggleCount count clicks, and their parity picks the state: an odd
	 * count means selected or hidden, an even count means unselected or shown.
	 */
	private int favCount = 0;
	int duration;
	/**
	 * While true, the play button reloads the current song instead of toggling pause, and user
	 * drags on the seek bar snap back to 0.
	 */
	boolean replaying = false;
	private int playClicks=  0,toggleCount = 0;
	TextView  zanPanel, dianPanel,zanButton,dianButton,progressText, downloadButton, tagText, lyricsText;
	/**
	 * Once either vote flag is set, both vote buttons ignore clicks, so only one vote request is
	 * ever started from here.
	 */
	boolean zanPending = false, dianPending = false, downloading = false;
	SeekBar seekBar;
	MyListView listView;
	/**
	 * Static, so the value is shared by every instance and reflects the most recent favourite
	 * toggle on any of them.
	 */
	public static boolean favorited = false;
	List<PlaylistBean> items = new ArrayList();
	CommentListAdapter2 adapter;
	int position;
	private String zanUrl = "http://203.0.113.10/tanchang/zan.php",commentUrl = "http://203.0.113.10/tanchang/comment2.php?page=1",popularUrl = "http://203.0.113.10/tanchang/popul.php";
	String downloadUrl;
	String downloadsUrl = "http://203.0.113.10/tanchang/downloads.php";
	/**
	 * Shared by comment loading and voting; each caller clears and refills it just before starting
	 * its task.
	 */
	Map requestParams = new HashMap();
	private Animation fadeAnimation;
	Map popularParams = new HashMap();
	Map downloadedMap = new HashMap();
	File downloadDir;
	
	/**
	 * Replaced in onCreate by the application's playlist, so this initial empty list is not used
	 * after that.
	 */
	ArrayList<MusicBean> songs = new ArrayList();
	/**
	 * Handed to musicService.play, and also sent message codes by the previous and next buttons.
	 */
	Handler playbackHandler = new DetailHandler(this);
	MusicPlayService musicService;
	private OnekeyShare oneKeyShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ShareSDK is initialised before the OnekeyShare instance is created.
		ShareSDK.initSDK(this);
		oneKeyShare = new OnekeyShare();
		// The window feature must be requested before setContentView; Android throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.detailflip);
		readIntentExtras();
		MyApplication application = (MyApplication) getApplication();
		
			// The player service lives on the application, so later screens reuse the same
			// instance rather than each starting its own.
			if(application.getMusicService() == null) {
				musicService = new MusicPlayService();
				application.setMusicService(musicService);
			} else {
				musicService = application.getMusicService();
			}
		
		position = songIndex;
		songs = application.getPlayList();
		// Stops what is playing and its progress updates before loadSong starts the selected
		// track.
		musicService.stop();
		musicService.cancelProgress();
		// initViews must come before bindClickListeners and loadSong, since both dereference the
		// view fields it assigns.
		initViews();
		bindClickListeners();
		loadSong(position);
		// These run after loadSong, so durationText ends up showing getDownloads rather than the
		// formatted time set in loadSong.
		titleText.setText(songs.get(position).getAuthor());
		artistText.setText(songs.get(position).getPopularity());
		durationText.setText(songs.get(position).getDownloads());
		adapter= new CommentListAdapter2(DetailActivities.this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	private void bindClickListeners() {
		
		zanButton.setOnClickListener(this);
		dianButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		commentBar.setOnClickListener(this);
		playButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
	}
	/**
	 * Builds a share menu popup as wide as the screen and half its height. It is focusable, and
	 * each share item's listener receives the popup window along with this activity.
	 */
	private void showSharePopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.sharemenu, null, false);
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		PopupWindow popupWindow = new PopupWindow(menuView, width, height / 2,
				true);
		Button cancel = (Button) menuView.findViewById(R.id.cancelbtn);
		cancel.setOnClickListener(new DismissClickListener(this,popupWindow));
		TextView qq = (TextView)menuView.findViewById(R.id.weixin);
		qq.setOnClickListener(new QQShareClickListener(this,popupWindow));
		TextView qzone = (TextView) menuView.findViewById(R.id.weixinpeng);
		qzone.setOnClickListener(new QZoneShareClickListener(this, popupWindow));
		TextView weixin = (TextView) menuView.findViewById(R.id.duanxin);
		weixin.setOnClickListener(new WechatShareClickListener(this,popupWindow));
		TextView friend = (TextView) menuView.findViewById(R.id.email);
		friend.setOnClickListener(new WechatMomentsShareClickListener(this, popupWindow));
		

		// Anchored at the bottom of the window that holds parent, with no offset.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	private void initViews() {
		nameText = (TextView) findViewById(R.id.songtitle);
		favButton = (ImageView) findViewById(R.id.favbtn);
		playButton = (ImageView) findViewById(R.id.playpausebtn);
		downloadButton = (TextView) findViewById(R.id.download);
		titleText = (TextView) findViewById(R.id.songtitle02);
		artistText = (TextView) findViewById(R.id.songby);
		tagText = (TextView) findViewById(R.id.songtag);
		commentBar = (RelativeLayout) findViewById(R.id.commentbar);
		zanButton = (TextView) findViewById(R.id.zan);
		dianButton = (TextView) findViewById(R.id.dian);
		zanPanel = (TextView) findViewById(R.id.zanpanel);
		dianPanel = (TextView) findViewById(R.id.dianpanel);
		durationText = (TextView) findViewById(R.id.songlength);
		seekBar = (SeekBar) findViewById(R.id.progressbar);
		commentButton = (TextView) findViewById(R.id.comment);
		lyricsText = (TextView) findViewById(R.id.lyrics);
		shareButton = (TextView) findViewById(R.id.share);
		summaryText = (TextView) findViewById(R.id.songinfo);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
		listView = (MyListView)findViewById(R.id.commentlistview);
		scrollView= (ScrollView)findViewById(R.id.flipscroll);
		prevButton = (ImageView) findViewById(R.id.prevbtn);
		nextButton = (ImageView) findViewById(R.id.nextbtn);
		backButton = (ImageView) findViewById(R.id.backbtn);
		progressText = (TextView) findViewById(R.id.timeelapsed);
		coverFrame = (FrameLayout) findViewById(R.id.trackcover);
		infoPanel = (LinearLayout) findViewById(R.id.infohider);
		toggleButton = (LinearLayout) findViewById(R.id.backcoverbar);
		controlPanel = (LinearLayout) findViewById(R.id.playerviews);
		actionPanel = (LinearLayout) findViewById(R.id.commentsharebar);
		flipper = (ViewFlipper) findViewById(R.id.trackcover_parent);
		
		// Makes the cover square at the screen width; for example, a 1080-pixel-wide display gives
		// a 1080 by 1080 frame.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverFrame.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;params.height = dm.widthPixels;
        coverFrame.setLayoutParams(params);
        listView.setGroupIndicator(null);
       
        LinearInterpolator lir = new LinearInterpolator(); 
        // The same animation object is used by both the like and dislike panels, so both report to
        // this one end listener.
        fadeAnimation.setAnimationListener(new AnimationEndListener(this));
		fadeAnimation.setInterpolator(lir);

	}
	 private void readIntentExtras() {
		 songIndex = getIntent().getIntExtra("array", -1);
		
	}
	 // Formats a length given in seconds as [hh:]mm:ss
	 public String formatDuration (long duration) {
	   		// Example: 3725 gives h=1, m=(3725-3600)/60=2, s=3725-3600-120=5, so "01:02:05". For
	   		// 125, h is 0 and the hour part is dropped, giving "02:05".
	   		long sec = duration,h = sec / 3600,m = (sec - (h * 3600)) / 60,s = (sec - (h * 3600) - (m * 60));
	      			String hh = h < 10 ? "0" + h : h + "";
	      				hh+=":";
	      			String mm = m < 10 ? "0" + m : m + "";
	      				mm+=":";
	      			String ss = s < 10 ? "0" + s : s + "";
	      			
	   		return h > 0 ? hh + mm  + ss : mm+ ss;
	   	
	   }
	public void loadSong(int x) {
		// Resets the download flag so the download button works again for the newly loaded track.
		downloading = false;
		popularParams.clear();
		// When the cover URL is empty, no bitmap is requested and the frame keeps whatever it
		// showed before.
		if(!songs.get(x).getCoverUrl().equals("")) {
			BitmapUtils bitmapUtils = new BitmapUtils(DetailActivities.this);
			 BitmapDisplayConfig config = new BitmapDisplayConfig();
			 // The same placeholder drawable is shown both while the cover loads and when loading
			 // fails.
			 Drawable loading = this.getResources().getDrawable(R.drawable.play_room_ao_01);
			 config.setLoadingDrawable(loading);
			 config.setLoadFailedDrawable(loading);
			 bitmapUtils.display(coverFrame, songs.get(x).getCoverUrl(),config);
			} 
		// popularParams is filled with the song id before the task that uses popularUrl is
		// started.
		popularParams.put("popul",songs.get(x).getId()+"");
		new RequestTask(DetailActivities.this).execute(new String[] { popularUrl });
		downloadButton.setBackgroundResource(R.drawable.download);
		nameText.setText(songs.get(x).getName());
		titleText.setText(songs.get(x).getAuthor());
		artistText.setText(songs.get(x).getPopularity());
		downloadButton.setText("");
		// getTime must hold a decimal number of seconds; Long.parseLong throws
		// NumberFormatException otherwise.
		durationText.setText(formatDuration(Long.parseLong(songs.get(x).getTime())));
		zanButton.setText("("+songs.get(x).getLikes()+")");
		dianButton.setText("("+songs.get(x).getDislikes()+")");
		requestParams.clear();
		requestParams.put("gid", songs.get(x).getId()+"");
		 new LoadCommentsTask(DetailActivities.this).execute(new String[] { commentUrl });
		summaryText.setText(songs.get(x).getCategory());
		// The seek target is set before play is called with the track URL and the handler.
		musicService.setSeekTarget(x);
		musicService.play(songs.get(x).getUrl(), playbackHandler);
	}
	/**
	 * Scans every stored value for an exact string match and does not stop early; an empty map
	 * returns false. Every value must be a String, or the cast throws ClassCastException.
	 */
	public boolean isDownloaded(String path) {
		boolean downloaded = false;
		Map mp = PreferenceStore.load(DetailActivities.this, "yunzhichuxiazai");
		Iterator iterator = mp.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iterator.next();
			if(((String)mEntry.getValue()).equals(path)) {
				downloaded = true;
			}
			
		}
		return downloaded;
	}
	// Formats a length given in milliseconds as [hh:]mm:ss
	public String formatMillis(long time) {
		// Example: 61500 ms becomes sec=61, so "01:01"; integer division drops the remaining 500
		// ms.
		long sec = time/1000, h = sec / 3600, m = (sec - (h * 3600)) / 60 , 
		    	 s = (sec - (h * 3600) - (m * 60));
					String hh = h < 10 ? "0" + h : h + "";
						hh+=":";
					String mm = m < 10 ? "0" + m : m + "";
						mm+=":";
					String ss = s < 10 ? "0" + s : s + "";
					
		return h > 0 ? hh + mm  + ss : mm+ ss;
		
}
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by the listener callbacks: 1 for success, 2 for failure, 3
		// for cancel. Any other value shows nothing.
		switch(msg.arg1) {
			case 1: {
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				System.out.println("分享回调成功------------");
				}
				break;
			case 2:{
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			}
				break;
			case 3:{
				Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
			}
				break;
		}
		return false;
	}
	@Override
	public void onCancel(Platform platform, int action) {
		// Hands the result to handleMessage through UIHandler instead of showing the toast here.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()) {
		case R.id.backbtn:finish();break;
		case R.id.backcoverbar:  
			// Example: the first click makes the count 1, which is odd, so the panels are hidden;
			// the second click makes it 2 and shows them again.
			toggleCount ++;
			if(toggleCount%2 == 1) {
				infoPanel.setVisibility(View.INVISIBLE);
				actionPanel.setVisibility(View.INVISIBLE);
				controlPanel.setVisibility(View.INVISIBLE);
			}
			else {  
				infoPanel.setVisibility(View.VISIBLE);
				actionPanel.setVisibility(View.VISIBLE);
				controlPanel.setVisibility(View.VISIBLE);
			}
		break;
		case R.id.favbtn:
			favCount ++;
			if(favCount%2 == 1) {
				favorited = true;
				favButton.setSelected(true);
			}
			else {  
				favorited = false;
				favButton.setSelected(false);
			}
		break;
		// Stops playback and progress updates, then posts an empty message to playbackHandler,
		// whose handling decides what follows.
		case R.id.prevbtn:musicService.stop(); musicService.cancelProgress();playbackHandler.sendEmptyMessage(9);break;
		// In the normal branch, the button's selected state follows playClicks parity and the
		// service toggles pause. In the replay branch, the whole song is reloaded.
		case R.id.playpausebtn: playClicks ++;
			if(!replaying) {
				if(playClicks%2 == 1) {
					playButton.setSelected(true);
				}
				else {  
					playButton.setSelected(false);
				}
				musicService.togglePause();
			}
			else {
				replaying = false;
				loadSong(position);
			}
		break;
		// Same sequence as the previous button, but with a different message code.
		case R.id.nextbtn: musicService.stop(); musicService.cancelProgress();playbackHandler.sendEmptyMessage(10);break;
		case R.id.download:
			if(!downloading) {
				downloadButton.setBackgroundResource(R.drawable.downloading);
				downloadUrl = songs.get(position).getUrl();
				// Only the part after the last slash is URL-encoded as UTF-8, then joined back
				// onto the unchanged base that keeps its trailing slash; for example, "a b.mp3"
				// becomes "a+b.mp3".
				String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/')+1);
				try {
					fileName = URLEncoder.encode(fileName, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				downloading = true;
				String baseUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/")+1);
				downloadUrl = baseUrl + fileName;
				LuYinModel luyin = new LuYinModel();
				luyin.setId( songs.get(position).getId());
				luyin.setName(songs.get(position).getName());
				// The local path is StoragePaths.downloadDir followed by "MusicLSDD/" and the
				// encoded file name.
				luyin.setPath(StoragePaths.downloadDir+"MusicLSDD/"+fileName);
				luyin.setDuration(songs.get(position).getTime());
				luyin.setAuthor(songs.get(position).getAuthor());
				downloadedMap.clear();
				downloadedMap = PreferenceStore.load(DetailActivities.this, "yunzhichuxiazai");
				// Records the entry only if the same string is not stored yet. The new key is the
				// map size plus one as text, so a map holding 3 entries gets key "4".
				if(!isDownloaded(luyin.toString())) {
					downloadedMap.put((downloadedMap.size()+1)+"", luyin.toString());
					PreferenceStore.save(DetailActivities.this, downloadedMap, "yunzhichuxiazai");
				}
				// The download thread starts only when external storage is mounted; otherwise the
				// flag is reset so the user can retry.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					new Thread(new DownloadRunnable(this)).start();
				} else {
					downloading = false;
					Toast.makeText(DetailActivities.this, "SD卡错误", Toast.LENGTH_LONG).show();
				}
			}
			else {
				// While a download is marked in progress, further clicks only show a toast.
				Toast.makeText(DetailActivities.this, "下载中", Toast.LENGTH_LONG).show();
			}
		break;
		case R.id.commentbar: 
			
			// Without a login the user is sent to LoginActivity; otherwise the comment screen
			// opens for this song's id.
			if(LocalDataHelper.getLoginInfo(this).isLoggedIn()) {
				Intent intent = new Intent(this,PingLunActivity.class);
				intent.putExtra("gid", songs.get(position).getId()+"");
				startActivity(intent);
			}
			else {
				Intent  intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.zan:
			// The like button sends dian "1" and the dislike button sends dian "2", both to the
			// same URL; the panel animation and selected state are applied before the request
			// starts.
			if (!zanPending && !dianPending) {
				zanPanel.setVisibility(View.VISIBLE);
				zanPanel.setAnimation(fadeAnimation);
				zanPanel.startAnimation(fadeAnimation);
				zanButton.setSelected(true);
				requestParams.clear();
				requestParams.put("id", songs.get(position).getId()+"");
				requestParams.put("dian", "1");
				new VoteTask(DetailActivities.this).execute(new String[] { zanUrl });
				zanPending = true;
			}
			
			break;
		case R.id.dian:
			if (!zanPending && !dianPending) {
				dianPanel.setVisibility(View.VISIBLE);
				dianPanel.setAnimation(fadeAnimation);
				dianPanel.startAnimation(fadeAnimation);
				dianButton.setSelected(true);
				requestParams.clear();
				requestParams.put("id", songs.get(position).getId()+"");
				requestParams.put("dian", "2");
				new VoteTask(DetailActivities.this).execute(new String[] { zanUrl });
				dianPending = true;
			}
			
			break;
		case R.id.comment:
			
				if(LocalDataHelper.getLoginInfo(this).isLoggedIn()) {
					Intent intent = new Intent(this,PingLunActivity.class);
					intent.putExtra("gid", songs.get(position).getId()+"");
					// Same as the comment bar except for the extra "flag" value 2.
					intent.putExtra("flag", 2);
					startActivity(intent);
				}
				else {
					Intent  intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
				}
			
			break;
		case R.id.share: 
			// The popup is anchored to the like button's window.
			showSharePopup(this, zanButton);
			break;
		}
		
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap arg2) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		
		// Unlike the other two callbacks, the message object here is the Throwable rather than the
		// Platform.
		t.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, which creates a fresh receiver on each resume.
		unregisterReceiver(this.playbackReceiver);
	}
	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
		// The raw progress value is passed straight to seekTo, so the bar's scale must match the
		// player's position units. A duration of 0 blocks seeking.
		if(fromUser  && !replaying && this.duration !=0 ) {
			musicService.getPlayer().seekTo(progress);
		}
		else if(fromUser  && replaying) {
			arg0.setProgress(0);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		playbackReceiver = new ProgressReceiver2(this);
		// Progress updates are received only through broadcasts with the action "han".
		IntentFilter filter = new IntentFilter("han");
		registerReceiver(playbackReceiver, filter);
		// Reloading comments on each resume means that coming back from the comment screen shows
		// the current list.
		requestParams.clear();
		 requestParams.put("gid",songs.get(position).getId()+"");
		new LoadCommentsTask(DetailActivities.this).execute(new String[] { commentUrl });
		// Scrolls the page back to the top each time the screen is resumed.
		scrollView.smoothScrollTo(0, 0);
	}
	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
		
	}
	
}
