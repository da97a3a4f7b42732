/*
 * Builds three equal-width buttons in code and handles all their taps itself, telling them apart
 * by reference. initBottomView must run before updateBottomView or a tap, and bindWebView before
 * back is used, since both read fields set only there. Share prefers the detail set by bindWebView
 * or setNewsDetail. Without it, the static share, also used by the news-feed bar, sends the
 * listener's item or, with no listener, the item from setNewItem.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.iybtvcn.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * An article's bottom bar: back goes back in the bound web view, reload asks the listener, and
 * share shares the article's share info (else the listener's item) through the share panel.
 */
public class OldNewsDetailBottomView extends LinearLayout implements View.OnClickListener {

    /** What the bar asks its page for. */
    public abstract class BottomViewListener {

        /**
         * Asked at share time when no detail is set; its answer wins over setNewItem.
         */
        public abstract NewItem getNewItem();

        public abstract void onReload();
    }

    private TextView backView;
    private TextView reloadView;
    private NewItem newItem;
    private BottomViewListener listener;
    private CmsWebView webView;
    private NewsDetailEntity newsDetail;

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void initBottomView() {
        // Clears first so calling it again doesn't stack a second row of buttons.
        removeAllViews();
        backView = addButton(R.string.bottom_back);
        reloadView = addButton(R.string.bottom_reload);
        addButton(R.string.bottom_share);
    }

    private TextView addButton(int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives the three buttons equal shares of the bar.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setNewsDetailBottomViewListener(BottomViewListener listener) {
        this.listener = listener;
    }

    public void bindWebView(CmsWebView webView, NewsDetailEntity newsDetail, View root) {
        this.webView = webView;
        this.newsDetail = newsDetail;
    }

    public void setNewsDetail(NewsDetailEntity newsDetail, int appId) {
        this.newsDetail = newsDetail;
    }

    /** Back is on only while the web view has a page to go back to. */
    public void updateBottomView() {
        backView.setEnabled(webView.canGoBack());
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == reloadView) {
            if (listener != null) {
                listener.onReload();
            }
        } else {
            share();
        }
    }

    private void share() {
        if (newsDetail == null) {
            // The listener's item is read now, at tap time, so it follows the page's current item.
            share(getContext(), listener != null ? listener.getNewItem() : newItem);
            return;
        }
        OnekeyShare share = new OnekeyShare();
        // Shares the detail's own share address and image, with its summary as text.
        share.setTitle(newsDetail.getTitle());
        share.setUrl(newsDetail.getShare_url());
        share.setImageUrl(newsDetail.getShare_image());
        share.setText(newsDetail.getSummary());
        share.show(getContext());
    }

    /** Shares a news item's title, address and image through the share panel. */
    static void share(Context context, NewItem item) {
        // The item must not be null; it shares the thumbnail as image and no text.
        OnekeyShare share = new OnekeyShare();
        share.setTitle(item.getTitle());
        share.setUrl(item.getUrl());
        share.setImageUrl(item.getThumb());
        share.show(context);
    }
}
