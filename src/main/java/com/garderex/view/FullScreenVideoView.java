package com.garderex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FullScreenVideoView extends SurfaceView{
    private int videoWidth;
    private int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Shrinks one side so the view keeps the video's aspect ratio. For example, with a 1600x900
     * video in 1080x1920: 1600*1920 > 900*1080, so the height becomes 900*1080/1600 = 607.
     */
    protected void onMeasure(int paramInt1, int paramInt2)
    {
        int i = FullScreenVideoView.getDefaultSize(this.videoWidth, paramInt1);
        int j = FullScreenVideoView.getDefaultSize(this.videoHeight, paramInt2);
        // A width or height of 0 means the size is not set yet, so the default size is kept.
        if ((this.videoWidth > 0) && (this.videoHeight > 0))
            if (this.videoWidth * j > this.videoHeight * i) {
                j = this.videoHeight * i / this.videoWidth;
            } else if (this.videoWidth * j < this.videoHeight * i)
            {
                i = this.videoWidth * j / this.videoHeight;
            }
        setMeasuredDimension(i, j);
    }

    public void setVideoHeight(int paramInt)
    {
        this.videoHeight = paramInt;
    }

    public void setVideoWidth(int paramInt)
    {
        this.videoWidth = paramInt;
    }
}
