/*
 * Draws one rounded rectangle for the title last passed to onPageSelected. Its place is worked out
 * at draw time from the current left edges of the title and the title's parent. Setters only store
 * their values; setColors alone asks for a redraw.
 */
package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line under the selected title, yOffset above the bottom: lineWidth wide in
 * MODE_EXACTLY, as wide as the title otherwise.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Until setMode is called the mode is 0, which means the line takes the title's width.
     */
    private int mode;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private View target;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(int... colors) {
        // Only the first colour is used; a call with no colours throws
        // ArrayIndexOutOfBoundsException.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View titleView) {
        target = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null) {
            return;
        }
        float width = mode == MODE_EXACTLY ? lineWidth : target.getWidth();
        // Adding the parent's left edge turns the title's place in its grid into a place in the
        // navigator, which this view fills. Example: grid at 0, a title at left 100 that is 80
        // wide, and a 20-px line give 130 to 150.
        float left = ((View) target.getParent()).getLeft() + target.getLeft() + (target.getWidth() - width) / 2;
        // yOffset lifts the line off the bottom: height 40, yOffset 4 and lineHeight 3 give top 33
        // and bottom 36.
        float bottom = getHeight() - yOffset;
        rect.set(left, bottom - lineHeight, left + width, bottom);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
