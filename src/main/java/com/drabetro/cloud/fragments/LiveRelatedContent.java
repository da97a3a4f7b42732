/*
 * Loads a live event's related-content description and embeds one child fragment chosen by its
 * type: a LinkFragment for "3", a special-topic fragment for "1" and a news-list fragment for "2".
 * The child is added under a fixed tag in the child fragment manager, and later calls reuse
 * whatever fragment that tag finds. Pause and resume calls, and special-content pause and resume,
 * are forwarded to the current child.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

/**
 * 直播相关报道Fragment，分三种情况显示：<br>
 * 纯链接，文章列表，专题
 */
public class LiveRelatedContent extends BaseFragment {


    private BaseFragment currentFragment;
    private int liveId;
    private LoadingView loadingView;
    private LiveCommonEntity content;
    private OpenCmsClient request;
    private String shareSiteId;

    private void showContentFragment() {
        // The class name is the only tag, so at most one child is tracked.
        final String TAG = LiveRelatedContent.class.getName();
        FragmentManager manager = getChildFragmentManager();
        BaseFragment fragment =
                (BaseFragment) manager.findFragmentByTag(TAG);
        Bundle bundle = new Bundle();
        String type = content.getType();
        // A fragment already found by the tag is reused with its original arguments, and the new
        // type is ignored.
        if (fragment == null) {
            if ("3".equals(type)) {
                fragment = new LinkFragment();
                bundle.putString("url", content.getUrl());
            }
            if ("1".equals(type)) {
                fragment = createSpecialFragment();
                NewItem newItem = new NewItem();
                newItem.setContentid(content.getId() + "");
                newItem.setSiteid(shareSiteId);
                bundle.putSerializable("entity", newItem);
                bundle.putBoolean("isFromLive", true);
            }
            if ("2".equals(type)) {
                fragment = createLiveNewsFragment();
                bundle.putSerializable("entity", content.getList());
                bundle.putInt("liveId", liveId);
                bundle.putString("shareSiteId", shareSiteId);
            }
            // Any type other than "1", "2" or "3" leaves fragment null, so nothing is added and
            // currentFragment becomes null.
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
        }
        // The isAdded check keeps a reused child from being added twice.
        if (fragment != null && !fragment.isAdded()) {
            manager.beginTransaction()
                    .add(R.id.live_related_content, fragment, TAG)
                    .show(fragment)
                    .commit();
        }
        currentFragment = fragment;
    }

    private BaseLiveNewsItemFragment createLiveNewsFragment() {
        // Templates 5 and above use the Five variants: template 4 gives LiveNewsItemFragment, 5
        // gives FiveLiveNewsItemFragment.
        if (TemplateManager.getTemplates(currentActivity) >= 5)
            return new FiveLiveNewsItemFragment();
        else
            return new LiveNewsItemFragment();
    }

    private BaseFragment createSpecialFragment() {
        if (TemplateManager.getTemplates(currentActivity) >= 5)
            return new FiveNewsSpecialFragment();
        else
            return new NewsSpecialFragment();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_related_content;
    }

    @Override
    public boolean isEnableLazyLoad() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (getArguments() != null) {
            liveId = getArguments().getInt("liveId");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                loadRelatedContent();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadRelatedContent();
    }

    private void loadRelatedContent() {
        // Drops a call while an earlier request is still loading, including repeated retry taps.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        request = CTMediaCloudRequest.getInstance()
                .requestLiveRelatedContent(liveId, shareSiteId, 0, LiveCommonEntity.class, new CmsSubscriber<LiveCommonEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveCommonEntity entity) {
                        // A null reply shows the no-data view and keeps any earlier content and
                        // child unchanged.
                        if (entity == null) {
                            loadingView.loadNoData();
                        } else {
                            loadingView.stopLoading();
                            content = entity;
                            showContentFragment();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingView.loadFailed();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    public void pauseSpecialContent() {
        // Only special-topic children support content pause; other child types ignore the call.
        if (currentFragment instanceof BaseNewsSpecialFragment) {
            ((BaseNewsSpecialFragment) currentFragment).pauseContent();
        }
    }

    public void resumeSpecialContent() {
        if (currentFragment instanceof BaseNewsSpecialFragment) {
            ((BaseNewsSpecialFragment) currentFragment).resumeContent();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }
    }
}
