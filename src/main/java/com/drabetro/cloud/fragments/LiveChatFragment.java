/*
 * Shows a live event's chat messages in a reverse pull-to-refresh list and keeps polling for more.
 * loadMessages requests a page anchored on the adapter's last item (direction 0) or its first item
 * (direction 1), and the loading view's busy flag lets only one request run at a time. Every
 * reply, success or failure, schedules another direction-0 load ten seconds later. Each batch is
 * reversed before it enters the adapter, and an optional ChatLoadListener is told about
 * new-message tips and receives the texts of each loaded batch.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drabetro.cloud.adapters.ChatMessageAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.listener.ChatLoadListener;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.ReversePullToRefreshListView;

import java.util.Collections;

/**
 * 直播聊天列表
 * <p>
 */

public class LiveChatFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView> {

    private ReversePullToRefreshListView listView;
    private ListView refreshableListView;
    private ChatMessageAdapter adapter;
    private LoadingView loadingView;
    private OpenCmsClient request;
    private String shareSiteId;
    private int liveId;
    private ChatLoadListener chatListener;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadMessages(0);
        }
    };

    /**
     * Removing before posting keeps at most one pending poll: each reply restarts the 10000 ms
     * countdown instead of adding a second timer.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10000);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void afterViewInit() {
        listView.doPullRefreshing(true, 50);
    }

    /**
     * Clears the listener's new-message tip and jumps to the first row.
     */
    public void scrollToTop() {
        if (chatListener != null)
            chatListener.setNewMessageTip(
                    2, false);
        refreshableListView.setSelection(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_fragment;
    }

    @Override
    public boolean isEnableLazyLoad() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        liveId = getArguments().getInt("liveId");
        getArguments().getString("contentid");
        shareSiteId = getArguments().getString("shareSiteId");
    }

    @Override
    protected void initView(View view) {
        listView = (ReversePullToRefreshListView) findView(R.id.live_pull_listview);
        listView.setOnRefreshListener(this);
        listView.setLastUpdatedLabel("");
        // Older pages load by scrolling to the end of the list, not by dragging.
        listView.setScrollLoadEnabled(true);
        listView.setPullLoadEnabled(false);
        loadingView = (LoadingView) findView(R.id.loading_view);

        loadingView.setFailedClickListener(new LoadingView.RetryListener() {
            @Override
            public void onRetry() {
                loadingView.stopLoading();
                loadMessages(0);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching row 0 while the fragment is visible to the user clears the new-message
                // tip.
                if (firstVisibleItem == 0 && getUserVisibleHint() && chatListener != null) {
                    chatListener.setNewMessageTip(
                            2, false);
                }
            }
        });

        refreshableListView = listView.getRefreshableView();
        refreshableListView.setBackgroundResource(R.color.color_f0f0f0);
        adapter = new ChatMessageAdapter(currentActivity, liveId);
        refreshableListView.setAdapter(adapter);
        findView(R.id.pull_to_load_footer_content).setBackgroundResource(R.color.color_f0f0f0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // With an empty list there is no item to anchor an older-page request, so pull-up loads
        // the newest page instead.
        if (adapter.getCount() == 0)
            onPullDownToRefresh(refreshView);
        else
            loadMessages(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadMessages(0);
    }

    /**
     * Returns an empty array when there is no data.
     */
    private String[] extractTexts(LiveContentEntity entity) {
        if (entity == null || entity.getData() == null || entity.getData().size() == 0)
            return new String[]{};
        String[] strings = new String[entity.getData().size()];
        for (int i = 0; i < entity.getData().size(); i++) {
            strings[i] = entity.getData().get(i).getText();
        }
        return strings;
    }

    /**
     * Anchor id is 0 when the adapter is empty, so the first load asks with id 0. Items are cast
     * to LiveMetaDataEntity, so the adapter must hold that type. The request is kept so onDestroy
     * can cancel it.
     */
    private void loadMessages(final int direction) {
        if (loadingView.isLoading())
            return;
        loadingView.setIsLoading(true);
        int id = 0;
        if (adapter.getCount() > 0) {
            LiveMetaDataEntity entity = (LiveMetaDataEntity) (direction == 0 ?
                    adapter.getItem(adapter.getCount() - 1) : adapter.getItem(0));
            id = entity.getId(false);
        }
        request = CTMediaCloudRequest.getInstance()
                .requestLiveContent(liveId, id, direction, shareSiteId, true, LiveContentEntity.class, new CmsBackgroundSubscriber<LiveContentEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveContentEntity entity) {
                        updateListState(entity, direction);
                        // The no-data view appears only when both the reply and the list are
                        // empty; an empty poll while messages are shown just stops the loading
                        // state.
                        if (isEmptyContent(entity) && adapter.getCount() == 0) {
                            loadingView.loadNoData();
                        } else {
                            loadingView.stopLoading();
                            appendMessages(entity, direction);
                        }
                        scheduleRefresh();
                    }

                    @Override
                    public void onFailure(String msg) {
                        updateListState(null, direction);
                        // A failed load says nothing of older messages: they can still be loaded.
                        if (direction == 1)
                            listView.setHasMoreData(true);
                        if (adapter.getCount() == 0) {
                            loadingView.loadFailed();
                        } else{
                            loadingView.stopLoading();
                        }
                        scheduleRefresh();
                    }
                });
    }

    /**
     * Ends both pull indicators on every reply. For direction 1, a page under 5 items marks the
     * end: 3 items give no more data, 5 keep loading. Direction 0 leaves the has-more flag
     * unchanged.
     */
    private void updateListState(LiveContentEntity entity, int direction) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();

        if (direction == 1) {
            if (isEmptyContent(entity) || entity.getData().size() < 5) {
                listView.setHasMoreData(false);
            } else {
                listView.setHasMoreData(true);
            }
        }
    }

    private void appendMessages(LiveContentEntity entity, int direction) {
        if (isEmptyContent(entity)) {
            return;
        }
        // Reverses in place, so both refreshData and loadMoreData receive the reversed batch, and
        // the listener sees the same order.
        Collections.reverse(entity.getData());
        if (direction == 0) {
            if (chatListener != null) {
                chatListener.setNewMessageTip(
                        2, true);
            }
            adapter.refreshData(entity.getData());
        } else {
            adapter.loadMoreData(entity.getData());
        }

        if (chatListener != null)
            chatListener.onMessagesLoaded(extractTexts(entity));
    }

    public void setChatListener(ChatLoadListener chatListener) {
        this.chatListener = chatListener;
    }

    private boolean isEmptyContent(LiveContentEntity entity) {
        return entity == null || entity.getData() == null || entity.getData().size() == 0;
    }
}
