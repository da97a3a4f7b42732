/*
 * Puts ViewPager's touch handling behind one flag, which starts true.
 */
package com.drabetro.client.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be switched off. */
public class CustomViewPager extends ViewPager {

    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the pager never intercepts, so touches go on to its pages' children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off, the pager's own touch handling also returns false, so swipes do not
        // turn pages. setCurrentItem still works.
        return canScroll && super.onTouchEvent(ev);
    }
}
