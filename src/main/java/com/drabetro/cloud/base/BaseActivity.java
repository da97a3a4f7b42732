/*
 * Fixes the order of a screen's set-up. onCreate calls initData and stops if the screen finished
 * there. Otherwise it sets getLayoutId's layout and calls initView, then afterViewInit. Every
 * screen is also the click and touch listener for its own views.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.cmstopcloud.librarys.utils.AnimationUtil;

/**
 * The cloud screens' base: initData, then the layout, initView and afterViewInit; a screen that
 * finishes in initData stops there.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
        // Lets initData finish the screen without inflating a layout or running view code on a
        // screen that is closing.
        if (isFinishing()) {
            return;
        }
        setContentView(getLayoutId());
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes nothing, so the touch goes on to the view's own handling.
        return false;
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * Finishes the given activity, which need not be this one, then applies AnimationUtil's
     * transition for animType.
     */
    public void finishActi(Activity activity, int animType) {
        activity.finish();
        AnimationUtil.setActivityAnimation(activity, animType);
    }
}
