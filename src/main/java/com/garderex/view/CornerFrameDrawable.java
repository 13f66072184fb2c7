/*
 * Draws a thin white rectangle with thick white L-shaped strokes at its four corners. setBounds
 * widens the given rectangle by half the corner size on each side, and draw insets by that same
 * half. As a result, the thin rectangle lands on the caller's rectangle and the corner strokes sit
 * on its corners. Sizes pass through dpToPx on every use, so they follow screen density.
 */
package com.garderex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CornerFrameDrawable extends Drawable{
    private Paint strokePaint;
    private Paint accentPaint;
    /**
     * Corner size in dp; half of it, in pixels, is the margin between the stored bounds and the
     * drawn rectangle.
     */
    private int cornerSize;
    private Context context;

    public CornerFrameDrawable(Context context) {
        this.cornerSize = 50;
        this.strokePaint = new Paint();
        this.accentPaint = new Paint();
        this.strokePaint.setARGB(200, 50, 50, 50);
        this.strokePaint.setStrokeWidth(1);
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        // setColor after setARGB sets the final colour, so both paints draw opaque white and
        // differ only in stroke width, 1 against 7.
        this.strokePaint.setColor(Color.WHITE);
        this.accentPaint.setARGB(200, 50, 50, 50);
        this.accentPaint.setStrokeWidth(7);
        this.accentPaint.setStyle(Style.STROKE);
        this.accentPaint.setAntiAlias(true);
        this.accentPaint.setColor(Color.WHITE);
        this.context = context;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {



    }

    @Override
    public void setColorFilter(ColorFilter cf) {



    }

    public int getCornerSizePx() {
        return dpToPx(this.context, this.cornerSize);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to nearest: at density 2.625, 50 dp
     * gives 131.25 + 0.5, so 131 px.
     */
    public int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((f * density) + 0.5f);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Only this Rect overload widens; setBounds(int, int, int, int) stores values as given. At
        // density 2, half of 100 px is 50, so (100, 100, 300, 300) is stored as (50, 50, 350,
        // 350).
        super.setBounds(new Rect(bounds.left - (dpToPx(this.context, (float) this.cornerSize) / 2),
                bounds.top - (dpToPx(this.context, (float) this.cornerSize) / 2),
                bounds.right
                        + (dpToPx(this.context, (float) this.cornerSize) / 2), bounds.bottom
                + (dpToPx(this.context, (float) this.cornerSize) / 2)));
    }

    public int getInsetPx() {
        return dpToPx(this.context, (float) this.cornerSize);
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;
        // Insetting by the same half undoes the widening: (50, 50, 350, 350) draws the rectangle
        // (100, 100, 300, 300).
        canvas.drawRect(
                new Rect(
                        (dpToPx(this.context, (float) this.cornerSize) / 2) + left,
                        (dpToPx(this.context, (float) this.cornerSize) / 2) + top,
                        right
                                - (dpToPx(this.context, (float) this.cornerSize) / 2),
                        bottom
                                - (dpToPx(this.context, (float) this.cornerSize) / 2)),
                this.strokePaint);
        // This stroke starts 3.5 px, half the 7 px accent width, past the corner so it covers the
        // vertical stroke's end. It stops 8 px short of a full corner size: from x 96.5 to 142 in
        // the example.
        canvas.drawLine((left + (dpToPx(this.context, (float) this.cornerSize) / 2)) - 3.5f,
                top + (dpToPx(this.context, (float) this.cornerSize) / 2),
                (left + dpToPx(this.context, (float) this.cornerSize)) - 8.0f,
                top + (dpToPx(this.context, (float) this.cornerSize) / 2),
                this.accentPaint);
        // The 30, 3.5 and 8 offsets are raw pixels, unlike cornerSize, so bracket arms do not
        // scale with density.
        canvas.drawLine(left + (dpToPx(this.context, (float) this.cornerSize) / 2),
                top + (dpToPx(this.context, (float) this.cornerSize) / 2),
                left + (dpToPx(this.context, (float) this.cornerSize) / 2),
                (top + (dpToPx(this.context, (float) this.cornerSize) / 2)) + 30.0f,
                this.accentPaint);
        // The top-right pair mirrors the top-left one, but here the vertical stroke carries the
        // 3.5 px overlap.
        canvas.drawLine((right - dpToPx(this.context, (float) this.cornerSize)) + 8.0f,
                top + (dpToPx(this.context, (float) this.cornerSize) / 2),
                right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                top + (dpToPx(this.context, (float) this.cornerSize) / 2),
                this.accentPaint);
        canvas.drawLine(right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                (top + (dpToPx(this.context, (float) this.cornerSize) / 2)) - 3.5f,
                right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                (top + (dpToPx(this.context, (float) this.cornerSize) / 2)) + 30.0f,
                this.accentPaint);
        // The bottom corners reflect the top ones, with their vertical strokes running 30 px
        // upward.
        canvas.drawLine((left + (dpToPx(this.context, (float) this.cornerSize) / 2)) - 3.5f,
                bottom - (dpToPx(this.context, (float) this.cornerSize) / 2),
                (left + dpToPx(this.context, (float) this.cornerSize)) - 8.0f,
                bottom - (dpToPx(this.context, (float) this.cornerSize) / 2),
                this.accentPaint);
        canvas.drawLine(left + (dpToPx(this.context, (float) this.cornerSize) / 2),
                bottom - (dpToPx(this.context, (float) this.cornerSize) / 2),
                left + (dpToPx(this.context, (float) this.cornerSize) / 2),
                (bottom - (dpToPx(this.context, (float) this.cornerSize) / 2)) - 30.0f,
                this.accentPaint);
        canvas.drawLine((right - dpToPx(this.context, (float) this.cornerSize)) + 8.0f,
                bottom - (dpToPx(this.context, (float) this.cornerSize) / 2),
                right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                bottom - (dpToPx(this.context, (float) this.cornerSize) / 2),
                this.accentPaint);
        // This stroke runs 3.5 px below the corner to cover the horizontal stroke's end.
        canvas.drawLine(right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                (bottom - (dpToPx(this.context, (float) this.cornerSize) / 2)) - 30.0f,
                right - (dpToPx(this.context, (float) this.cornerSize) / 2),
                (bottom - (dpToPx(this.context, (float) this.cornerSize) / 2)) + 3.5f,
                this.accentPaint);
    }
}
