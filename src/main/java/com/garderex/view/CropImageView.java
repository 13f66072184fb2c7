/*
 * Lets the user frame a picture. setDrawable fixes the frame size and a scale that covers the
 * frame, touch moves shift the picture within limits, and getCropImage renders the framed part
 * into a bitmap. onDraw and getCropImage both call placeDrawable, which positions the scaled
 * picture from the frame's corner plus the drag offset, so the bitmap shows exactly what the frame
 * showed. setDrawable must be called before getCropImage.
 */
package com.garderex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a centred crop frame. The picture is scaled to cover the frame and can be
 * dragged under it; getCropImage returns the part inside the frame.
 */
public class CropImageView extends View {
    private Drawable drawable;
    private CornerFrameDrawable frame;
    private int frameWidth;
    private int frameHeight;
    /**
     * Scale from intrinsic size to frame pixels, set once for each picture.
     */
    private float scale;
    // Offset of the picture centre from the frame centre.
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = new CornerFrameDrawable(context);
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.frameWidth = width;
        this.frameHeight = height;
        // The larger ratio makes the picture at least as large as the frame on both axes: a
        // 400x300 picture in a 200x200 frame gets max(0.5, 0.667) = 0.667 and is drawn about
        // 267x200.
        this.scale = Math.max((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight());
        this.offsetX = 0;
        this.offsetY = 0;
        invalidate();
    }

    /**
     * Places the picture for a frame whose top left corner is at (left, top).
     */
    private void placeDrawable(int left, int top) {
        float w = drawable.getIntrinsicWidth() * scale;
        float h = drawable.getIntrinsicHeight() * scale;
        // Centres the scaled picture on the frame, then shifts it by the drag. In the 267-wide
        // example with left 0 and no offset, (200 - 266.7) / 2 = -33.3, which rounds to -33.
        int l = Math.round(left + (frameWidth - w) / 2 + offsetX);
        int t = Math.round(top + (frameHeight - h) / 2 + offsetY);
        drawable.setBounds(l, t, l + Math.round(w), t + Math.round(h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null)
            return;
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        placeDrawable(left, top);
        drawable.draw(canvas);
        frame.setBounds(new Rect(left, top, left + frameWidth, top + frameHeight));
        frame.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null)
            return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The picture may move only as far as it still covers the frame.
            float maxX = (drawable.getIntrinsicWidth() * scale - frameWidth) / 2;
            float maxY = (drawable.getIntrinsicHeight() * scale - frameHeight) / 2;
            // Clamping keeps each offset within plus or minus its limit. In the 267x200 example
            // maxX is about 33 and maxY is 0, so the picture slides only sideways.
            offsetX = Math.max(-maxX, Math.min(maxX, offsetX + event.getX() - lastX));
            offsetY = Math.max(-maxY, Math.min(maxY, offsetY + event.getY() - lastY));
            invalidate();
        }
        // The last position is stored on every event, including the down, so the first move is
        // measured from the touch point and not from an older gesture.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public Bitmap getCropImage() {
        Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        // The picture is placed at (0,0), so the frame fills the bitmap exactly. The bounds this
        // changes are reset by the next onDraw, which invalidate requests.
        placeDrawable(0, 0);
        drawable.draw(new Canvas(bitmap));
        invalidate();
        return bitmap;
    }
}
