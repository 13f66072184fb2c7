// Stand-in for the video renderer's view: Android's VideoView, with the renderer's listeners and display modes.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
	/** Display modes as the player screen cycles them: fit, original size, crop to fill, stretch. */
	public static final int VIDEO_LAYOUT_SCALE = 0, VIDEO_LAYOUT_ORIGIN = 1, VIDEO_LAYOUT_ZOOM = 2, VIDEO_LAYOUT_STRETCH = 3;

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private android.media.MediaPlayer mp;
	private MediaPlayer player;
	private int layout = -1, width, height;
	private float aspectRatio;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPreparedListener(m -> {
			mp = m;
			player = new MediaPlayer(m);
			m.setOnInfoListener((x, what, extra) -> infoListener != null && infoListener.onInfo(player, what, extra));
			m.setOnBufferingUpdateListener((x, percent) -> {
				if (bufferingListener != null)
					bufferingListener.onBufferingUpdate(player, percent);
			});
			if (layout >= 0)
				setVideoLayout(layout, aspectRatio);
			if (preparedListener != null)
				preparedListener.onPrepared(player);
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	/** Sizes the view for a display mode; aspectRatio <= 0 means the video's own. */
	public void setVideoLayout(int layout, float aspectRatio) {
		this.layout = layout;
		this.aspectRatio = aspectRatio;
		View parent = (View) getParent();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The view is sized against its parent once the parent has been laid out, with the screen
		// size used only before that; Vitamio's own VideoView sizes the video against the screen
		// resolution.
		int pw = parent != null && parent.getWidth() > 0 ? parent.getWidth() : dm.widthPixels;
		int ph = parent != null && parent.getHeight() > 0 ? parent.getHeight() : dm.heightPixels;
		int vw = mp != null ? mp.getVideoWidth() : 0, vh = mp != null ? mp.getVideoHeight() : 0;
		float pr = (float) pw / ph;
		float r = aspectRatio > 0 ? aspectRatio : vh > 0 ? (float) vw / vh : pr;
		if (layout == VIDEO_LAYOUT_ORIGIN && vh > 0 && vw <= pw && vh <= ph) {
			width = vw;
			height = vh;
		} else if (layout == VIDEO_LAYOUT_STRETCH) {
			width = pw;
			height = ph;
		} else if (layout == VIDEO_LAYOUT_ZOOM ? r < pr : r > pr) {
			width = pw;
			height = (int) (pw / r);
		} else {
			width = (int) (ph * r);
			height = ph;
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (layout < 0)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
			setMeasuredDimension(width, height);
	}
}
