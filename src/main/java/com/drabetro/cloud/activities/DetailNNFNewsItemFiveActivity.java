/*
 * Shows one news article inside an embedded web view and puts a loading indicator over it while
 * the page loads. The item arrives as a serialized extra named "newItem", and its news info drives
 * three things: the top bar, the bottom bar and the web view. Web view callbacks update the
 * loading indicator, open image previews, or swap to a related article. A retry from the failure
 * state starts the same load again.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;

import java.util.ArrayList;

public class DetailNNFNewsItemFiveActivity extends BaseActivity implements LoadingView.OnFailedClickListener {
    /**
     * Set once in initData from the launching intent; the views and every load read it.
     */
    private NewItem newItem;
    private NNFNewsDetailsWebView webView;
    private LoadingView loadingView;
    /**
     * Created with the activity on the main thread, so its posted work runs on that thread.
     */
    private Handler handler = new Handler();
    private FiveNewsDetailTopView topView;
    private FiveNewsDetailBottomView bottomView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        // Without an item there is nothing to show, so the activity is ended and the window format
        // step is skipped.
        if (newItem == null) {
            finishActi(this, 1);
            return;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        loadingView= (LoadingView) findView(R.id.nnf_loading_view);
        loadingView.setFailedClickListener(this);
        webView= (NNFNewsDetailsWebView) findView(R.id.nnf_webview);
        webView.setOnTouchListener(this);
        topView= (FiveNewsDetailTopView) findView(R.id.five_detail_news_top_view);
        topView.bindData(newItem);
        bottomView= (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
        bottomView.bindData(newItem);
    }

    private void loadDetailContent() {
        loadingView.startLoading();
        // The callbacks below drive the loading view: finished shows the content, and failure
        // shows the retry state.
        webView.loadNewsDetails(newItem.getNnfNewsInfo(), new NNFWebViewListener() {
            @Override
            public void onWebViewPageFinished() {
                // The callback may arrive off the UI thread, so the view change is posted to the
                // main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.loadSuccess();
                    }
                });
            }

            @Override
            public void onWebViewPageFailure(int errorCode, String description) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.loadFailed();
                    }
                });
            }

            @Override
            public void onWebImageClick(int index, String url, NNFImageInfo[] imgInfos) {
                showImagePreview(imgInfos, index);
            }

            @Override
            public void onRelatedNewsClick(NNFNewsInfo newsInfo) {
                super.onRelatedNewsClick(newsInfo);
                openRelatedNews(newsInfo);
            }
        });
    }

    /**
     * Collects every image URL in page order and passes it with the tapped position to the preview
     * screen. For example, three images with the second tapped give a list of three URLs and index
     * 1.
     */
    public void showImagePreview(NNFImageInfo[] imgInfos ,int index){
        ArrayList<String> list=new ArrayList<String>();
        // A null or empty image array launches nothing.
        if (imgInfos != null && imgInfos.length > 0) {
            for (NNFImageInfo imgInfo:imgInfos){
                list.add(imgInfo.url);
            }
            Intent intent = new Intent(this, DetailPicPreviewActivity.class);
            intent.putStringArrayListExtra("photoList",list);
            intent.putExtra("index",index);
            startActivity(intent);
        }
    }

    /**
     * Wraps only the related news info in a fresh item and opens a new copy of this screen with
     * it.
     */
    private void openRelatedNews(NNFNewsInfo newsInfo) {
        Bundle bundle = new Bundle();
        NewItem newItem=new NewItem();
        newItem.setNnfNewsInfo(newsInfo);
        bundle.putSerializable("newItem", newItem);
        Intent intent = new Intent(this, DetailNNFNewsItemFiveActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 6);
        // Finishing here means back does not return to this article.
        finish();
    }

    @Override
    protected void afterViewInit() {
        // The first load starts only after the views are bound, since it uses both the loading
        // view and the web view.
        loadDetailContent();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRetry() {
        // Called from the loading view's failure state and repeats the full load.
        loadDetailContent();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every view id that initView looks up.
        return R.layout.aty_nnfnewsdetail_article_five;
    }
}
