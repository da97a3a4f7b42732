/*
 * Keeps one live-related-content request at a time: every load cancels the one before it, and
 * either answer clears the request field and ends the pull animation. Subclasses own the shown
 * list through the five abstract methods, and the base only reads its size, replaces it or picks
 * an item from it. The loading view starts hidden and shows progress only on a retry tap. After an
 * answer it is hidden when the list has items and shows no data when the list is empty. It shows
 * the retry state only when a failure leaves the list empty.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.drabetro.cloud.activities.DetailNNFNewsItemFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

import java.util.List;

/**
 * An article list in a pull-to-refresh view of T: it shows the items it is given ("entity"), a pull
 * down asks the server for the live room's ("liveId", "shareSiteId") list again, and a tapped
 * article opens: a news-feed one in its detail screen, any other as a web page.
 */
public abstract class BaseLiveNewsItemFragment<T extends View> extends BaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<T> {

    protected PullToRefreshBases<T> refreshView;
    protected NewsItemEntity newsItemEntity;
    protected LoadingView loadingView;
    /**
     * The load in flight, or null once an answer came; kept so the next load or onDestroy can
     * cancel it.
     */
    protected OpenCmsClient request;
    /**
     * Stays 0, and shareSiteId null, when the fragment has no arguments, and both are sent to the
     * server as they are.
     */
    private int liveId;
    private String shareSiteId;

    /**
     * The list itself lives in the subclass; these five are the base's only way to read and change
     * it.
     */
    protected abstract void addNewsItems(List<NewItem> data);

    protected abstract NewItem getNewsItem(int position);

    protected abstract void clearNewsItems();

    protected abstract List<NewItem> getNewsItems();

    protected abstract int getNewsItemCount();

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The given list, or null when none was passed; the base only stores it and leaves
            // showing it to subclasses.
            newsItemEntity = (NewsItemEntity) getArguments().getSerializable("entity");
            liveId = getArguments().getInt("liveId");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View view) {
        refreshView = (PullToRefreshBases<T>) findView(R.id.newsitem_refresh);
        refreshView.setOnRefreshListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                // Shows progress first, since the retry view would otherwise stay up until an
                // answer replaces it.
                loadingView.startLoading();
                loadNewsItems();
            }
        });
    }

    /** An empty list shows the no-data view from the first load, as after a pull. */
    @Override
    protected void afterViewInit() {
        if (getNewsItemCount() == 0) {
            loadingView.loadNoData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<T> view) {
        loadNewsItems();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<T> view) {
    }

    /** Asks the server for the items; the answer goes to showNewsItems or showFailure. */
    protected void loadNewsItems() {
        // Cancels the previous load so an older answer can't replace a newer list.
        cancelApiRequest(request);
        request = CTMediaCloudRequest.getInstance().requestLiveRelatedContent(liveId, shareSiteId, 0, LiveCommonEntity.class,
                new CmsSubscriber<LiveCommonEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveCommonEntity entity) {
                        // A null entity is passed on as null, which clears the list and shows the
                        // no-data view.
                        showNewsItems(entity == null ? null : entity.getList());
                    }

                    @Override
                    public void onFailure(String message) {
                        showFailure(message);
                    }
                });
    }

    protected void showNewsItems(NewsItemEntity entity) {
        // Marks that no load is in flight, so onDestroy and the next load have nothing to cancel.
        request = null;
        refreshView.onPullDownRefreshComplete();
        // Replaces rather than appends, because the answer is the whole list; a null entity leaves
        // it empty.
        clearNewsItems();
        if (entity != null) {
            addNewsItems(entity.getLists());
        }
        if (getNewsItemCount() == 0) {
            loadingView.loadNoData();
        } else {
            loadingView.stopLoading();
        }
    }

    /** A failure covers an empty list with the retry view, and is only told over a list. */
    protected void showFailure(String message) {
        request = null;
        // The items already shown stay, since nothing is cleared on failure.
        refreshView.onPullDownRefreshComplete();
        if (getNewsItemCount() == 0) {
            loadingView.loadFailed();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewItem item = getNewsItem(position);
        // Starts as a web page with the item's address and title; an item with news-feed info
        // swaps it for a new intent to the detail screen, which drops those two extras, and either
        // one carries the whole item as newItem.
        Intent intent = new Intent(currentActivity, LinkActivity.class).putExtra("url", item.getUrl())
                .putExtra("title", item.getTitle());
        if (item.getNnfNewsInfo() != null) {
            intent = new Intent(currentActivity, DetailNNFNewsItemFiveActivity.class);
        }
        startActivity(intent.putExtra("newItem", item));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still in flight is cancelled together with the fragment.
        cancelApiRequest(request);
    }
}
