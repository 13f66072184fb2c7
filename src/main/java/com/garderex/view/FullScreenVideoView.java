/*
 * A SurfaceView that sizes itself to the video's aspect ratio: starting from the space the parent
 * offers, onMeasure shrinks one side so that width to height matches videoWidth to videoHeight.
 */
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

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = FullScreenVideoView.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = FullScreenVideoView.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // Until both video sizes are above 0, the default sizes are kept. Example: a 1920 by 1080
        // video in 1080 by 1920 of space gives 1920*1920 > 1080*1080, so height becomes
        // 1080*1080/1920 = 607 and width stays 1080.
        if ((this.videoWidth > 0) && (this.videoHeight > 0))
            if (this.videoWidth * height > this.videoHeight * width) {
                height = this.videoHeight * width / this.videoWidth;
            } else if (this.videoWidth * height < this.videoHeight * width)
            {
                width = this.videoWidth * height / this.videoHeight;
            }
        setMeasuredDimension(width, height);
    }

    /**
     * The setters do not request a layout; a new size takes effect on the next measure pass.
     */
    public void setVideoHeight(int videoHeight)
    {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth)
    {
        this.videoWidth = videoWidth;
    }
}
