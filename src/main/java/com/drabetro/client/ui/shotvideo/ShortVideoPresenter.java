package com.drabetro.client.ui.shotvideo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.BlogRequest;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.viewmodel.VideoViewModel;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The short video page's server requests; each answer goes back through the page. */
public class ShortVideoPresenter implements ShortVideoContract.IShortViewPresenter {

    public static final int PAGE_SIZE = 10;
    private final Context context;
    private ShortVideoContract.IShortVideoView view;

    public ShortVideoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(Object view) {
        this.view = (ShortVideoContract.IShortVideoView) view;
    }

    /** A page of the list: params.pageNo, anchored on lastId and maxId; answers the items and the total. */
    @Override
    public void getVideoList(VideoViewModel.Params params) {
        JSONObject json = new JSONObject();
        json.put("type", params.dataType == null ? null : params.dataType.name());
        json.put("page", params.pageNo);
        json.put("page_size", PAGE_SIZE);
        json.put("max_id", params.maxId);
        json.put("last_id", params.lastId);
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/video/list", json.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                JSONObject answer = JSON.parseObject(result);
                JSONObject data = answer.getJSONObject("data");
                List<BlogWorksEntity> list = new ArrayList<>();
                JSONArray items = data == null ? null : data.getJSONArray("list");
                for (int i = 0; items != null && i < items.size(); i++) {
                    list.add(BlogWorksEntity.createBlogWorksEntityFromJson(items.getJSONObject(i)));
                }
                view.getVideoListResult(answer.getIntValue("code"), list, data == null ? 0 : data.getIntValue("total"));
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
            }
        });
    }

    /** The single post blogId as a list of one; code 10008 when it was deleted. */
    @Override
    public void getVideoDetail(boolean isMp, String blogId) {
        BlogRequest.getInstance(context).getBlogVideoDetail(isMp, blogId, data -> {
            view.hideLoading();
            JSONObject answer = JSON.parseObject(data);
            BlogWorksEntity entity = BlogWorksEntity.createBlogWorksEntityFromJson(answer.getJSONObject("data"));
            view.getVideoListResult(answer.getIntValue("code"), entity == null ? null : new ArrayList<>(Collections.singletonList(entity)), 1);
        });
    }

    @Override
    public void like(boolean isMp, boolean like, boolean isDoubleClick, String postId, String trackId) {
    }

    @Override
    public void collect(boolean isMp, boolean collect, String postId, String trackId) {
    }

    @Override
    public void follow(int followStatus, String userId) {
    }

    @Override
    public void delete(String postId) {
    }

    @Override
    public void login() {
    }

    @Override
    public void popAuditNotice(BlogWorksEntity blogWorksEntity) {
    }
}
