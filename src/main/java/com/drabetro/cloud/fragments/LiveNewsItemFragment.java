/*
 * Concrete list form of the live news item fragment: articles are held in a NewsItemListAdapter,
 * and each item hook of the base class forwards to that adapter. initView picks the grid adapter
 * when the template is 4, seeds it with newsItemEntity's list when one exists, and attaches the
 * video player library's scroll listener to the list.
 */
package com.drabetro.cloud.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.drabetro.cloud.adapters.NewsItemListAdapter;
import com.drabetro.cloud.adapters.NewsItemGridAdapter;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.iybtvcn.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表Fragment
 */
public class LiveNewsItemFragment
        extends BaseLiveNewsItemFragment<ListView> {

    private ListView listView;
    private NewsItemListAdapter adapter;

    /**
     * Every item hook forwards to the adapter, so none may be called before initView creates it.
     */
    @Override
    protected void addNewsItems(List<NewItem> data) {
        adapter.addItems(data);
    }

    /**
     * 取item
     */
    @Override
    protected NewItem getNewsItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected void clearNewsItems() {
        adapter.clear();
    }

    @Override
    protected List<NewItem> getNewsItems() {
        return adapter.getList();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsitem;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        listView = refreshView.getRefreshableView();
        refreshView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader,
                true, true, listView));
        if (TemplateManager.getTemplates(currentActivity)
                == 4) {
            // The grid adapter is stored in the list-adapter field, so the same hooks serve both
            // layouts.
            adapter = new NewsItemGridAdapter(currentActivity,
                    newsItemEntity == null ? new ArrayList<>() :
                            newsItemEntity.getLists(), listView);
        } else {
            adapter = new NewsItemListAdapter(currentActivity,
                    newsItemEntity == null ? new ArrayList<>() :
                            newsItemEntity.getLists(), listView);
        }
        // 去掉滑动时listview的背景颜色
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getNewsItemCount() {
        return adapter.getCount();
    }

}
