/*
 * Drives a two-tab screen: local MP3 recordings scanned from the record directory, and the user's
 * uploaded songs fetched from a server. The start button records through Mp3Recorder while
 * ElapsedTimerTask and TimerHandler tick the mm:ss counter. The play button's first tap stops
 * recording and rescans, and later taps play or pause the newest recording through the shared
 * MusicPlayService. The package's listeners, adapters and AsyncTasks read and write
 * package-private fields such as params, popularSongs, selectedPosition, seconds and minutes
 * directly. ProgressReceiver is registered in onResume and unregistered in onPause, so those two
 * calls must stay paired.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garderex.activities.LocalActivity;
import com.garderex.activities.MyApplication;
import com.telsanix.model.LuYinModel;
import com.telsanix.model.MusicBean;
import com.telsanix.utils.PreferenceStore;
import com.pellezo.service.MusicPlayService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MusicListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	TextView timeText;
	private ImageView startButton;

	private ImageView waveView;
	private ImageView playButton;
	private LinearLayout localTab, popularTab;
	private ListView localList;
	ListView popularList;
	private TextView localTabText, popularTabText;
	/**
	 * Holds LuYinModel entries in scan order; the local adapter and onItemClick both present it
	 * reversed, so row 0 is its last element.
	 */
	ArrayList localSongs;
	/**
	 * Holds MusicBean entries for the popular list; PopularLoadTask reassigns this field, and the
	 * adapter rereads it on every call.
	 */
	ArrayList popularSongs = new ArrayList();
	PopularSongAdapter popularAdapter = new PopularSongAdapter(this);
	private LocalSongAdapter localAdapter;
	private AnimationDrawable waveAnimation;
	private com.telsanix.utils.Mp3Recorder recorder;
	
	/**
	 * Serves as the accumulator for collectMp3Files, which appends into it; each scan first
	 * replaces it with a new list so old results are not repeated.
	 */
	private List fileList;
	/**
	 * Counts play taps since the last start tap; its value picks the action in onClick, e.g. 1
	 * stops recording and 2 plays.
	 */
	private int clickCount = 0;
	/**
	 * Is 0 while idle and 1 while recording; a start tap only begins recording from 0.
	 */
	private int recordingState = 0;
	private ArrayList playlist;
	TextView progressView;
	int selectedPosition;
	private TimerTask timerTask;
	private int tapCount = 0;
	/**
	 * Set to 1 by the first start tap and never cleared in this class; before that, play taps do
	 * nothing.
	 */
	private int recordMode = 0;
	private MusicPlayService playService;
	private com.telsanix.utils.AudioDuration mediaInfo;
	private String currentPath;
	String secondsText;
	String minutesText;
	Animation fadeAnimation;
	private String[] pathParts;
	private ProgressReceiver progressReceiver;
	private String myListUrl = "http://203.0.113.10/tanchang/wode.php";
	String popularUrl = "http://203.0.113.10/tanchang/popul.php";
	String deleteUrl = "http://203.0.113.10/tanchang/del.php";
	/**
	 * Is the request body shared by every sender, each of which clears and refills it. The load
	 * and popular tasks copy it at construction; DeleteSongTask reads it when it runs.
	 */
	Map params = new HashMap();
	/**
	 * Set by TimerHandler on messages 5 (false) and 10 (true); when true, a resume tap replays the
	 * newest file instead of calling togglePause.
	 */
	boolean isPaused=false;
	/**
	 * 录音计时
	 */
	private Timer timer;
	/**
	 * 流逝的时间
	 */
	int seconds=0,minutes=0;
	Handler timerHandler = new TimerHandler(this);
	

	/**
	 * 初始化录音器
	 */
	private void initRecorder() {
		recorder = new com.telsanix.utils.Mp3Recorder();
	}

	/**
	 * 开始计时
	 */
	private void startTimer() {
		// A fresh Timer and task are made per recording, since a cancelled Timer cannot be
		// scheduled again; the first tick comes after one second.
		timerTask = new ElapsedTimerTask(this);
		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Returns whether external storage is mounted and shows a toast if not. mkdir creates only the
	 * last path segment and its result is not checked, so the return value reflects only the
	 * storage state.
	 */
	public boolean createMusicDir() {
		boolean sdCardExist = false;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			sdCardExist = true;
		} else {
			Toast.makeText(getActivity(), "sdcard error!", Toast.LENGTH_SHORT).show();
			return sdCardExist;
		}
		File file = new File(com.telsanix.utils.StoragePaths.recordDir);
		if (!file.isDirectory()) {
			file.mkdir();
		}
		return sdCardExist;
	}

	public boolean createCacheDir() {
		boolean sdCardExist = false;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			sdCardExist = true;
		} else {
			Toast.makeText(getActivity(), "sdcard error!", Toast.LENGTH_SHORT).show();
			return sdCardExist;
		}
		File file = new File(com.telsanix.utils.StoragePaths.downloadDir);
		if (!file.isDirectory()) {
			file.mkdir();
		}
		return sdCardExist;
	}

	/**
	 * 显示删除popWindow
	 * 
	 * @param ctx
	 * @param view
	 */
	void showSongPopup(final Context ctx, View view, final int position) {
		LayoutInflater layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.itemlongclick, null,
				false);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup is four fifths of the screen width, dividing first: 1080 px gives 1080 / 5 * 4
		// = 864. It is 400 px tall and focusable.
		int swidth = dm.widthPixels;

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(popupView, swidth / 5 * 4,
				400, true);

		TextView title = (TextView) popupView.findViewById(R.id.titleTv);
		ImageView closeImage = (ImageView) popupView
				.findViewById(R.id.closeView);
		ImageView deleteImage = (ImageView) popupView.findViewById(R.id.delet);

		title.setText(((MusicBean) popularSongs.get(position)).getName());
		deleteImage.setOnClickListener(new DeleteClickListener(this, position, popup));
		closeImage.setOnClickListener(new PopupDismissListener(this, popup));
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * 初始化点击事件
	 */
	private void bindClickListeners() {
		startButton.setOnClickListener(this);
		localTab.setOnClickListener(this);
		popularTab.setOnClickListener(this);
		playButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist, container, false);
		fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		fadeAnimation.setInterpolator(lin);
		startButton = (ImageView) view.findViewById(R.id.list_start);
		localList = (ListView) view.findViewById(R.id.local_list);
		popularList = (ListView) view.findViewById(R.id.popular_list);
		localTabText = (TextView) view.findViewById(R.id.local_tab_tv);
		popularTabText = (TextView) view.findViewById(R.id.social_tab_tv);
		localTab = (LinearLayout) view.findViewById(R.id.local_tab);
		popularTab = (LinearLayout) view.findViewById(R.id.social_tab);
		timeText = (TextView) view.findViewById(R.id.list_record_time);
		waveView = (ImageView) view.findViewById(R.id.list_wave);
		playButton = (ImageView) view.findViewById(R.id.list_play);
		progressView = (TextView) view.findViewById(R.id.progressView);
		waveView.setImageDrawable(getResources().getDrawable(
				R.drawable.list_sound_point_animation));
		mediaInfo = new com.telsanix.utils.AudioDuration();
		// The cast holds only because the wave drawable was set just before; stop keeps it still
		// until recording starts.
		waveAnimation = (AnimationDrawable) waveView.getDrawable();
		createMusicDir();
		createCacheDir();
		waveAnimation.stop();
		localTabText.setSelected(true);
		// The service kept on the application is reused when present, so this fragment and the
		// application share one player. Mode is set to 0 either way, and onResume skips the file
		// scan only for mode 1.
		final MyApplication app = (MyApplication) getActivity().getApplication();
		if (app.getMusicService() == null) {
			playService = new MusicPlayService();
			app.setMusicService(playService);
			app.setMode(0);
		} else {
			playService = app.getMusicService();
			app.setMode(0);
		}

		localSongs = new ArrayList();
		playlist = new ArrayList();
		localAdapter = new LocalSongAdapter(this);

		params.clear();
		// params becomes the map stored under "telsanix"; when that map is non-empty it must hold
		// "islogin", or equals throws NullPointerException.
		params = PreferenceStore.load(getActivity(), "telsanix");
		if (params.size() != 0) {
			app.setUserId((String) params.get("userid"));
			if (params.get("islogin").equals("true")) {

				app.setLogin(true);

			} else {
				app.setLogin(false);
			}
			app.setNickname((String) params.get("nickname"));

		}

		popularList.setOnItemClickListener(new PopularItemClickListener(this));
		popularList.setOnItemLongClickListener(new LocalItemLongClickListener(this));
		localList.setAdapter(localAdapter);
		localList.setOnItemClickListener(this);
		bindClickListeners();
		return view;
	}
	/**
	 * 时间进制转换
	 * @param mss
	 * @return
	 */
	public String formatDuration(long mss) {
		// Splits milliseconds into whole hours, minutes and seconds and pads each to two digits;
		// hours appear only when non-zero. E.g. 3725000 gives 1, 2, 5 → "01:02:05", and 65000
		// gives "01:05".
		long hours = mss / (1000 * 60 * 60);
		long minutes = (mss - hours * (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
		String hoursStr = hours < 10 ? ("0" + hours) : (hours + "");
		String minutesStr = minutes < 10 ? ("0" + minutes) : (minutes + "");
		String secondsStr = seconds < 10 ? ("0" + seconds) : (seconds + "");
		if (hours > 0) {
			return hoursStr + ":" + minutesStr + ":" + secondsStr;
		} else {
			return minutesStr + ":" + secondsStr;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		timeText.setText("00:00");
		progressReceiver = new ProgressReceiver(this);
		IntentFilter filter = new IntentFilter("han1");
		getActivity().registerReceiver(progressReceiver, filter);

		super.onResume();
		// Local rows are rebuilt from disk on every resume unless the app mode is 1.
		localSongs.clear();
		final MyApplication app = (MyApplication) getActivity().getApplication();
		if (app.getMode() != 1) {
			fileList = new ArrayList();
			// collectMp3Files appends into fileList and returns that same object, so fileList must
			// be reset before the call.
			fileList = collectMp3Files(new File(
					com.telsanix.utils.StoragePaths.recordDir));
			if (fileList.size() >= 1) {
				for (int i = 0; i < fileList.size(); i++) {
					currentPath = fileList.get(i).toString();
					if (currentPath.endsWith(".mp3")) {
						LuYinModel model = new LuYinModel();
						model.setPath(currentPath);
						// The text between the first and second '#' must be a plain number: a path
						// ending "rec#1700#.mp3" gives id 1700. A path with no '#' throws
						// ArrayIndexOutOfBoundsException, and a non-numeric part throws
						// NumberFormatException.
						pathParts = currentPath.split("#");
						model.setId(Long.parseLong(pathParts[1]));
						pathParts = currentPath.split("/");
						model.setName(pathParts[pathParts.length - 1]);
						// Here the duration comes from AudioDuration; the rescan after recording
						// uses playService.prepareDuration instead.
						int duration = mediaInfo.getDuration(currentPath);
						model.setDuration(duration + "");
						localSongs.add(model);
					}
				}

			}
		}
		popularSongs.clear();
		params.clear();
		// The server list reloads only when a user id is known; the task copies params now, so a
		// later clear of params cannot affect it.
		if (app.getUserId() != null) {
			params.put("userid", app.getUserId());
			new PopularLoadTask(this).execute(new String[] { myListUrl });
		}
		popularList.setAdapter(popularAdapter);
		localAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		// Must pair with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(progressReceiver);
		super.onPause();
	}

	/**
	 * Recursively adds every regular file under rootDir to fileList, not only MP3s, and sorts the
	 * whole list by path after each directory. A non-directory returns fileList unchanged; a null
	 * from listFiles would throw.
	 */
	public List collectMp3Files(File rootDir) {
		if (!rootDir.isDirectory())
			return fileList;
		for (File file : rootDir.listFiles()) {
			if (file.isFile()) {
				fileList.add(file);
			} else {
				collectMp3Files(file);
			}
		}
		Collections.sort(fileList);
		return fileList;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// On a start tap the tap counters reset and playback stops every time, but only an idle
		// tap starts recording. It also zeroes the counter so the first tick shows 00:01.
		case R.id.list_start:
			recordMode = 1;
			tapCount = 0;
			clickCount = 0;
			final MyApplication app = (MyApplication) getActivity().getApplication();
			app.getMusicService().stop();
			app.getMusicService().cancelProgress();
			if (recordingState == 0) {
				recordingState = 1;
				seconds=0;
				minutes=0;
				startButton.setSelected(true);
				playButton.setImageDrawable(getResources().getDrawable(R.drawable.mine_tingzhi));
				initRecorder();
				waveAnimation.start();
				recorder.start();
				startTimer();
			}
			break;

		case R.id.local_tab:
			localList.setVisibility(View.VISIBLE);
			popularList.setVisibility(View.GONE);
			localTabText.setSelected(true);
			popularTabText.setSelected(false);

			break;

		case R.id.social_tab:
			localTabText.setSelected(false);
			popularTabText.setSelected(true);
			localList.setVisibility(View.GONE);
			popularList.setVisibility(View.VISIBLE);
			break;
		case R.id.list_play:
			tapCount++;
			clickCount++;
			if (recordMode == 1) {
				// The first tap after a start ends the recording. The stop calls share one try, so
				// a failure is logged and the calls after it are skipped. The directory is then
				// rescanned so the new file appears.
				if (tapCount == 1) {
					playButton.setImageDrawable(getResources().getDrawable(
							R.drawable.list_start_normal));
					startButton.setSelected(false);
					recordingState = 0;
					try {
						waveAnimation.stop();
						timerTask.cancel();
						timer.cancel();
						recorder.stop();
					} catch (IllegalStateException e) {
						Log.w("Yixia", "stopRecord", e);
					} catch (RuntimeException e) {
						Log.w("Yixia", "stopRecord", e);
					} catch (Exception e) {
						Log.w("Yixia", "stopRecord", e);
					}

					fileList = new ArrayList();
					localSongs.clear();
					fileList = collectMp3Files(new File(
							com.telsanix.utils.StoragePaths.recordDir));
					if (fileList.size() >= 1) {
						for (int i = 0; i < fileList.size(); i++) {
							currentPath = fileList.get(i).toString();
							if (currentPath.endsWith(".mp3")) {
								LuYinModel model = new LuYinModel();
								model.setPath(currentPath);
								pathParts = currentPath.split("#");
								model.setId(Long.parseLong(pathParts[1]));
								pathParts = currentPath.split("/");
								model.setName(pathParts[pathParts.length - 1]);
								int duration = playService
										.prepareDuration(currentPath);
								model.setDuration(duration + "");
								localSongs.add(model);
							}
						}

					}
					localAdapter.notifyDataSetChanged();
				} else if (clickCount % 2 == 1) {
					playButton.setImageDrawable(getResources().getDrawable(
							R.drawable.list_start_normal));
					if (playService.isPlaying()) {
						playService.togglePause();
					}
				} else if (clickCount % 2 == 0 && clickCount != 2) {
					playButton.setImageDrawable(getResources().getDrawable(
							R.drawable.list_pause_normal));
					if (!playService.isPlaying()) {
						if(isPaused){
							playFile(((LuYinModel) localSongs.get(localSongs.size() - 1)).getPath());	
						}else{
						playService.togglePause();
						}
					}
				} else if (clickCount == 2) {
					playButton.setImageDrawable(getResources().getDrawable(
							R.drawable.list_pause_normal));
					playFile(((LuYinModel) localSongs.get(localSongs.size() - 1)).getPath());

				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Stops playback, then hands the application a newest-first copy of localSongs, so the
		// tapped row position points at the same song there. The application keeps this same
		// playlist object, which the next tap clears and refills.
		if (playService.isPlaying()) {
			playService.stop();
			playService.cancelProgress();
		}
		Intent intent = new Intent(getActivity(), LocalActivity.class);
		playlist.clear();
		for (int i = localSongs.size() - 1; i >= 0; i--) {
			playlist.add(localSongs.get(i));
		}
		Log.i("", "ttt---------->>" + playlist.size());
		final MyApplication app = (MyApplication) getActivity().getApplication();
		app.setSongs(playlist);
		intent.putExtra("postion", position);
		startActivity(intent);

	}

	public void playFile(String path) {
		// timerHandler is passed so the service can post to it; TimerHandler maps messages 5 and
		// 10 onto isPaused.
		playService.playFast(path, timerHandler);
	}

	/**
	 * Reloads my uploaded songs the way onResume() does. UploadCallback calls it after an upload.
	 */
	public void refresh() {
		final MyApplication app = (MyApplication) getActivity().getApplication();
		// Unlike onResume, the adapter is notified right after clearing, so old rows vanish before
		// the response arrives.
		popularSongs.clear();
		popularAdapter.notifyDataSetChanged();
		params.clear();
		if (app.getUserId() != null) {
			params.put("userid", app.getUserId());
			new PopularLoadTask(this).execute(new String[] { myListUrl });
		}
	}

}
