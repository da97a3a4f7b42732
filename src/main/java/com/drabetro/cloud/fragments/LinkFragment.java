/*
 * Shows an external page or an HTML string in a web view, with a bottom bar for sharing and
 * related actions, and reports the reading time when the fragment is destroyed. initData reads the
 * arguments. initView wires the bottom bar, the JavaScript bridge named MediaClient and the web
 * clients. The first load starts in afterViewInit, or in onTabResumeFragment when the fragment
 * sits in a second-level menu. After each page finishes, the page is asked for its share info
 * through getShareInfo; that info is parsed into shareEntity, and buildNewsDetail merges it over
 * the passed entity whenever the bottom bar is refreshed. Visibility changes pause and resume the
 * web view, and coming back after more than five minutes clears the back stack and reloads.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import ext.app.stat.report.ReadStatistics;
import ext.app.stat.web.WebViewTracker;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.ProgressChromeClient;
import com.drabetro.cloud.webview.LinkWebViewClient;
import com.drabetro.cloud.webview.PageFinishedListener;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 外链Fragment
 */
public class LinkFragment extends BaseFragment implements LoadingView.RetryListener {

    private CmsWebView webView;
    /**
     * Loaded only when url is empty.
     */
    private String html;
    private String url;
    private OldNewsDetailBottomView bottomView;
    private String siteId;
    private String shareImage;
    /**
     * Entity from the arguments; when present, its url replaces the plain "url" argument.
     */
    private NewsDetailEntity newsDetail;
    private int appId;
    private ShareResultListener shareListener;
    private ShareEntity shareEntity;
    /**
     * Set in initData; onDestroy reports the milliseconds elapsed since then.
     */
    private long startTime;
    private ProgressBar progressBar;
    private LoadingView loadingView;
    /**
     * Comes from the arguments or is built lazily by buildNewItem; onDestroy sends a read report
     * only when it is set.
     */
    private NewItem newItem;
    /**
     * When true, loading moves from afterViewInit to every onTabResumeFragment call.
     */
    private boolean inSecondMenu;
    /**
     * Epoch seconds of the last pause; stays 0 until the first pause, which disables the
     * five-minute check in setUserVisibleHint.
     */
    private long pauseTime = 0;
    private String pageSource;
    /**
     * Defaults to true when the argument is absent.
     */
    private boolean countIntegral;
    private ProgressChromeClient chromeClient;

    public CmsWebView getWebView() {
        return webView;
    }

    /**
     * 构建底栏使用的NewItem
     *
     * @return NewItem
     */
    private NewItem buildNewItem() {
        if (newItem != null)
            return newItem;
        newItem = new NewItem();
        newItem.setAppid(appId);
        if (newsDetail == null)
            newItem.setUrl(url);
        else {
            newItem.setContentid(newsDetail.getContentid() + "");
            newItem.setSiteid(newsDetail.getSharesiteId());
            if (newsDetail.getPoster_id() != 0)
                newItem.setPoster_id(newsDetail.getPoster_id());
            newItem.setUrl(newsDetail.getUrl());
            newItem.setTitle(newsDetail.getTitle());
            newItem.setThumb(newsDetail.getThumb());
        }
        return newItem;
    }

    /**
     * Returns null until the web view has a url. Otherwise it returns either the passed entity or
     * a fresh one, with share info and content id applied on top.
     */
    private NewsDetailEntity buildNewsDetail() {
        if (webView.getUrl() == null)
            return null;
        NewsDetailEntity newsDetail = this.newsDetail;
        // canGoBack means the user has navigated past the first page, so the passed entity no
        // longer describes what is shown and a fresh entity is built from the page. Title falls
        // back from page title, to entity title, to url: an untitled page at url U with no entity
        // gets title U and summary U.
        if (webView.canGoBack()
                || this.newsDetail == null) {
            newsDetail = new NewsDetailEntity();
            String title;
            if (TextUtils.isEmpty(webView.getTitle())) {
                if (this.newsDetail != null && !TextUtils.isEmpty(this.newsDetail.getTitle()))
                    title = this.newsDetail.getTitle();
                else
                    title = webView.getUrl();
            } else
                title = webView.getTitle();
            newsDetail.setTitle(title);
            newsDetail.setShare_url(webView.getUrl());
            newsDetail.setShare_image(shareImage);
            newsDetail.setSummary(newsDetail.getTitle());
        }
        // Values from the page's getShareInfo take priority. Each empty field falls back to the
        // value on the passed entity, or without one on the page's. Content is used for both
        // content and summary.
        NewsDetailEntity fallback = this.newsDetail != null ? this.newsDetail : newsDetail;
        if (shareEntity != null) {
            newsDetail.setTitle(
                    TextUtils.isEmpty(shareEntity.getTitle()) ?
                            fallback.getTitle() : shareEntity.getTitle());
            newsDetail.setShare_url(
                    TextUtils.isEmpty(shareEntity.getUrl()) ?
                            fallback.getShare_url() : shareEntity.getUrl());
            newsDetail.setShare_image(
                    TextUtils.isEmpty(shareEntity.getImage()) ?
                            fallback.getShare_image() : shareEntity.getImage());
            newsDetail.setContent(
                    TextUtils.isEmpty(shareEntity.getContent()) ?
                            fallback.getContent() : shareEntity.getContent());
            newsDetail.setSummary(
                    TextUtils.isEmpty(shareEntity.getContent()) ?
                            fallback.getSummary() : shareEntity.getContent());
        }
        // The passed entity's content id is kept even on a fresh entity built after navigation.
        if (this.newsDetail != null)
            newsDetail.setContentid(this.newsDetail.getContentid());
        return newsDetail;
    }

    /**
     * A non-empty url wins over html, and the url is sent as its own Referer header. With neither
     * set, nothing is loaded.
     */
    private void loadUrl() {
        if (webView == null)
            return;
        if (!StringUtils.isEmpty(url)) {
            Map<String, String> header = new HashMap<>();
            header.put("Referer", url);
            webView.loadUrl(url, header);
        } else if (!StringUtils.isEmpty(html)) {
            // The HTML is loaded with no base url and "about:blank" as its history entry.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
        }
    }

    /**
     * BottomView点击事件监听器
     */
    private void setBottomViewListener() {
        // requireNonNull throws if initView has not yet found the bottom bar; the inner-class
        // listener is created on that bar instance.
        OldNewsDetailBottomView.BottomViewListener bottomViewListener =
                Objects.requireNonNull(bottomView).new BottomViewListener() {

                    @Override
                    public NewItem getNewItem() {
                        // Rewrites the shared cached item on each call with the url now shown, so
                        // the bar acts on the current page. This needs buildNewItem to have run
                        // first, as initView does, or newItem is null.
                        newItem.setAppid(appId);
                        newItem.setUrl(webView.getUrl());
                        newItem.setSiteid(siteId);
                        return newItem;
                    }

                    @Override
                    public void onReload() {
                        webView.reload();
                    }
                };
        bottomView.setNewsDetailBottomViewListener(bottomViewListener);
    }

    /**
     * 扩展WebViewClient，监听H5页面的加载状态等
     */
    private void initWebViewClient() {
        // The tracker gets its own NewItem, not the cached field. Its page source is
        // "pageSource/title", or only the title when there is no page source: "home" and "Story"
        // give "home/Story".
        WebViewTracker webViewTracker = new WebViewTracker(currentActivity, webView);
        String title = newsDetail == null ? "" : newsDetail.getTitle();
        NewItem newItem = new NewItem();
        newItem.setPageSource(StringUtils.isEmpty(pageSource) ? title : pageSource + "/" + title);
        newItem.setContentid(
                newsDetail == null || TextUtils.isEmpty(newsDetail.getContentid()) ?
                        "" : newsDetail.getContentid());
        newItem.setTitle(title);
        newItem.setAppid(appId);
        newItem.setUrl(url);
        webViewTracker.setNewItem(newItem);
        LinkWebViewClient webViewClient = new LinkWebViewClient(currentActivity, webViewTracker,
                progressBar);
        webViewClient.setChangeViewByLink(changeViewByLink);
        webViewClient.setPageFinishedListener(new PageFinishedListener() {

            @Override
            public void onPageFinished(CmsWebView webView, String url) {
                // After every page load, the injected script calls the page's getShareInfo
                // function if it exists and passes the result to MediaClient.getShareInfo, the
                // bridge method of this fragment.
                webView.loadUrl("javascript:if(typeof getShareInfo!='undefined' && getShareInfo instanceof Function){MediaClient.getShareInfo(getShareInfo());}");
            }
        });
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 扩展WebChromeClient
     */
    private void initChromeClient() {
        chromeClient = new ProgressChromeClient(currentActivity,
                this, progressBar, webView);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void afterViewInit() {
        // Second-menu fragments defer loading until their tab is resumed.
        if (!inSecondMenu)
            loadUrl();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link;
    }

    @Override
    protected void initData(Bundle bundle) {
        // All argument fields keep their defaults when no arguments were passed.
        Bundle extras = getArguments();
        if (null != extras) {
            url = extras.getString("url");
            html = extras.getString("html");
            newsDetail =
                    (NewsDetailEntity) getArguments().getSerializable("entity");
            siteId = getArguments().getString("siteid");
            appId = getArguments().getInt("appid", 3);
            countIntegral = getArguments().getBoolean("isCountIntegarl", true);
            pageSource = getArguments().getString("pageSource");
            // The entity's url overrides the "url" argument, and its share image is kept for fresh
            // entities in buildNewsDetail.
            if (newsDetail != null) {
                url = newsDetail.getUrl();
                shareImage = newsDetail.getShare_image();
            }
            newItem = (NewItem) getArguments().getSerializable("newItem");
            inSecondMenu = getArguments().getBoolean("isInSecondMenu", false);
        }
        // Start time is recorded even when there are no arguments.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        webView = (CmsWebView) findView(R.id.link_webview);
        progressBar = (ProgressBar) findView(R.id.link_progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        LayerDrawable drawable = (LayerDrawable) getResources().getDrawable(R.drawable.horizontal_progressbar_linkfragment);//获取到LayerDrawable
        drawable.getDrawable(0).setColorFilter(ActivityUtils.getThemeColor(currentActivity), PorterDuff.Mode.SRC_ATOP);//设置第一层的颜色
        progressBar.setProgressDrawable(drawable);//把背景换掉
        // The touch listener is attached only when a url is set and appId is not 3.
        if (!StringUtils.isEmpty(url)) {
            if (appId != 3)
                webView.setOnTouchListener(this);
        }
        bottomView = (OldNewsDetailBottomView) findView(R.id.newsdetail_bottom_layout);
        // buildNewItem must run before setBottomViewListener, whose listener dereferences the
        // cached newItem.
        bottomView.setNewItem(buildNewItem());
        bottomView.initBottomView();
        setBottomViewListener();
        bottomView.bindWebView(webView, buildNewsDetail(), currentView);
        // Must be registered before any load so the page can call isClient and getShareInfo.
        webView.addJavascriptInterface(this, "MediaClient");
        // 显示进度条
        progressBar.setVisibility(View.VISIBLE);
        initWebViewClient();
        initChromeClient();
        //浏览赠与积分
        if (countIntegral)
            ActivityUtils.getIntegarl(currentActivity, "SYS_READ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webView != null)
            webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newItem != null) {
            // Duration is in milliseconds (reading for 90 s reports 90000). Content id falls back
            // to an empty string without an entity, and the url is the one shown at destruction.
            ReadStatistics.getInstance().reportRead(currentActivity, appId, newsDetail != null ? newsDetail.getContentid() + "" : "",
                    newItem.getTitle(), System.currentTimeMillis() - startTime, siteId, pageSource,
                    webView.getUrl(), "0");
        }
        if (webView != null)
            webView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause goes through onTabPauseFragment, so it also records pauseTime.
        onTabPauseFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (webView != null) {
            // Stored in seconds, to match the check in setUserVisibleHint.
            pauseTime = System.currentTimeMillis() / 1000;
            //暂停媒体播放
            webView.onPause();
        }
    }

    @Override
    public void onTabResumeFragment() {
        // In a second menu, every tab resume reloads the url, not only the first one.
        if (inSecondMenu)
            loadUrl();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void reloadWebView() {
        super.reloadWebView();
        // Pauses the web view after the base reload handling.
        onTabPauseFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call is skipped while no activity is attached, but the visibility handling
        // below still runs.
        if (currentActivity != null)
            super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: paused at 1000 s and shown again at 1400 s gives 400 > 300, so history is
            // cleared and reloaded; shown at 1200 s, nothing is reset.
            if (pauseTime != 0 && (System.currentTimeMillis() / 1000 - pauseTime) > 300) {
                if (webView != null) {
                    // A page with no back history is left as it is, without a reload.
                    if (webView.canGoBack()) {
                        // 清空返回栈
                        while (webView.canGoBack())
                            webView.goBack();
                        webView.reload();
                    }
                }
            }
            onTabResumeFragment();
        } else {
            onTabPauseFragment();
            // Set here as well so the timestamp is recorded even when the web view is null.
            pauseTime = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Lets page script detect that it runs inside the app.
     */
    @JavascriptInterface
    public boolean isClient() {
        return true;
    }

    @Override
    public void onRetry() {
        loadUrl();
    }

    @JavascriptInterface
    public void getShareInfo(String info) {
        if (StringUtils.isEmpty(info)) {
            if (shareListener != null) {
                shareListener.onShareResult(false, null);
                return;
            }
        }
        shareEntity = null;
        try {
            shareEntity =
                    FastJsonTools.createJsonBean(info, ShareEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a local so the posted callback delivers this call's result even if a later
        // call replaces shareEntity.
        ShareEntity entity = shareEntity;
        if (shareListener == null)
            return;
        // Info that does not parse is a failed result.
        currentActivity.runOnUiThread(
                () -> shareListener.onShareResult(entity != null, entity));
    }

    public void setShareListener(ShareResultListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Rebuilds the detail from the current page and the latest share info and pushes it to the
     * bottom bar, which is set up in initView.
     */
    public void refreshBottomView() {
        bottomView.setNewsDetail(buildNewsDetail(), appId);
        bottomView.updateBottomView();
    }

    public interface RefreshCallback {

        void onRefresh();
    }

    /**
     * isSuccess is true only when the info parsed; info is then the parsed entity, otherwise null.
     */
    public interface ShareResultListener {

        void onShareResult(boolean isSuccess, ShareEntity info);
    }
}
