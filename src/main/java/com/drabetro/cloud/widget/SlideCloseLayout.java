/*
 * Lets the user drag the content down to dismiss it. onInterceptTouchEvent records where the touch
 * went down and takes the gesture from the children once one finger moves down past the touch slop
 * and more down than sideways. onTouchEvent then moves the layout by the downward distance through
 * moveTo, which also fades the background and reports the distance to the listener. On release the
 * layout either asks the listener to close or springs back to 0.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Drag the content down to close: the layout follows the finger and the background fades; let go
 * past a quarter of the height and the listener is told to close, else it springs back.
 */
public class SlideCloseLayout extends FrameLayout {

    public interface LayoutScrollListener {
        void onLayoutScroll(int moveDistance);

        void onLayoutClosed();
    }

    /**
     * Scaled touch slop in pixels; a downward move must exceed it before the drag is taken from
     * the children.
     */
    private final int touchSlop;
    private Drawable gradualBackground;
    private LayoutScrollListener listener;
    private boolean slideCloseEnabled = true;
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen while intercepting; onTouchEvent
     * measures its distance from downY, so a down must be recorded before any drag.
     */
    private float downX, downY;

    public SlideCloseLayout(Context context) {
        this(context, null);
    }

    public SlideCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGradualBackground(Drawable background) {
        gradualBackground = background;
    }

    public void setLayoutScrollListener(LayoutScrollListener listener) {
        this.listener = listener;
    }

    public void enableSlideClose() {
        slideCloseEnabled = true;
    }

    public void disableSlideClose() {
        slideCloseEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && slideCloseEnabled && ev.getPointerCount() == 1) {
            float dy = ev.getRawY() - downY;
            // Raw coordinates keep the measurement steady while the layout's own translation
            // changes under the finger.
            return dy > touchSlop && dy > Math.abs(ev.getRawX() - downX);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Upward movement clamps to 0, so the content never rises above its resting place.
        int distance = (int) Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(distance);
                break;
            case MotionEvent.ACTION_UP:
                // Closing needs more than a quarter of the height: on an 800 px layout a 201 px
                // drag closes and 200 px springs back; with no listener it always springs back.
                if (distance > getHeight() / 4 && listener != null) {
                    listener.onLayoutClosed();
                } else {
                    moveTo(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moveTo(0);
                break;
        }
        return true;
    }

    private void moveTo(int distance) {
        setTranslationY(distance);
        if (gradualBackground != null) {
            // Alpha falls linearly with the distance: on an 800 px layout a 200 px drag gives 255
            // * 200 / 800 = 63 in integer maths, so alpha 192. Math.max(1, …) avoids dividing by
            // zero before layout, and drags past the full height clamp at 0.
            gradualBackground.setAlpha(Math.max(0, 255 - 255 * distance / Math.max(1, getHeight())));
        }
        if (listener != null) {
            listener.onLayoutScroll(distance);
        }
    }
}
