/*
 * Gives pages a fixed set-up order with optional lazy loading. onCreateView inflates getLayoutId
 * and runs initData and initView at once. afterViewInit runs once per created view: in
 * onActivityCreated when lazy loading is off or the page is already visible, otherwise on the
 * first setUserVisibleHint(true). onFragmentResume and onFragmentPause fire only while the page is
 * marked visible, both on visibility changes and on the host's resume and pause. The remaining
 * hooks are empty for subclasses to override.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The cloud pages' base: the layout, initData, initView, then afterViewInit once the page is
 * visible (at once when lazy loading is off).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    protected Activity currentActivity;
    protected View currentView;
    protected ImageLoader imageLoader;
    protected LinkFragment.RefreshCallback changeViewByLink;
    private boolean viewInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, since the cast fails otherwise. showToast and subclasses
        // use it as their context.
        currentActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        currentView = inflater.inflate(getLayoutId(), container, false);
        imageLoader = ImageLoader.getInstance();
        // Reset for each new view, so a recreated view gets afterViewInit again.
        viewInitDone = false;
        initData(savedInstanceState);
        initView(currentView);
        return currentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With lazy loading on, a page that is not yet visible waits for setUserVisibleHint(true).
        if (!isEnableLazyLoad() || getUserVisibleHint()) {
            runAfterViewInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView. In that case nothing runs yet, and
        // onActivityCreated picks up the visible state through getUserVisibleHint.
        if (currentView == null) {
            return;
        }
        if (isVisibleToUser) {
            // afterViewInit runs before onFragmentResume, so the first set-up comes before the
            // resume hook. Later shows skip it because viewInitDone is already set.
            runAfterViewInit();
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /**
     * Limits afterViewInit to once per view, since both onActivityCreated and setUserVisibleHint
     * can reach it.
     */
    private void runAfterViewInit() {
        if (!viewInitDone) {
            viewInitDone = true;
            afterViewInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages in a pager are resumed along with their host even when hidden; the hint check
        // keeps hidden pages from getting onFragmentResume.
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentPause();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View root);

    protected abstract void afterViewInit();

    @Override
    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Loads when first shown; pages that load at once return false. */
    public boolean isEnableLazyLoad() {
        return true;
    }

    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    public void onTabPauseFragment() {
    }

    public void onTabResumeFragment() {
    }

    public void reloadWebView() {
    }

    public void setChangeViewByLink(LinkFragment.RefreshCallback changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    protected View findView(int id) {
        // Returns null before onCreateView has set currentView.
        return currentView == null ? null : currentView.findViewById(id);
    }

    protected void showToast(String message) {
        Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
    }

    protected void cancelApiRequest(OpenCmsClient client) {
        // A null client means no request was made, so there is nothing to cancel.
        if (client != null) {
            client.cancel();
        }
    }
}
