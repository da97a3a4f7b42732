/*
 * Builds JSON request bodies for the short video page, posts them through CloudBlobRequest or
 * BlogRequest, and reports each outcome to the attached view. attachView must run before any
 * request, because every callback calls the view. The actions share send, which turns any success
 * into true and any failure into a centred toast plus false. like also asks for a login when the
 * user is logged out, and follow broadcasts an AttentionEvent.
 */
package com.drabetro.client.ui.shotvideo;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.data.BlogRequest;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.viewmodel.VideoViewModel;
import com.drabetro.client.event.AttentionEvent;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.dialog.CommonDialog;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/** The short video page's server requests; each answer goes back through the page. */
public class ShortVideoPresenter implements ShortVideoContract.IShortViewPresenter {

    /**
     * Sent as page_size on every list request.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Used as a plain Context for requests and preferences, but login and popAuditNotice cast it
     * to Activity, so it must be an activity for those.
     */
    private final Context context;
    private ShortVideoContract.IShortVideoView view;

    public ShortVideoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(Object view) {
        // Throws ClassCastException if the object does not implement IShortVideoView.
        this.view = (ShortVideoContract.IShortVideoView) view;
    }

    /** A page of the list: params.pageNo, anchored on lastId and maxId; answers the items and the total. */
    @Override
    public void getVideoList(VideoViewModel.Params params) {
        JSONObject json = new JSONObject();
        // A null dataType puts a null type, which fastjson's default output leaves out of the
        // body.
        json.put("type", params.dataType == null ? null : params.dataType.name());
        json.put("page", params.pageNo);
        json.put("page_size", PAGE_SIZE);
        json.put("max_id", params.maxId);
        json.put("last_id", params.lastId);
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/video/list", json.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                // The loading state ends on both branches before anything else.
                view.hideLoading();
                JSONObject answer = JSON.parseObject(result);
                JSONObject data = answer.getJSONObject("data");
                List<BlogWorksEntity> list = new ArrayList<>();
                // An absent data object or list yields an empty list, and the total then falls
                // back to 0.
                JSONArray items = data == null ? null : data.getJSONArray("list");
                for (int i = 0; items != null && i < items.size(); i++) {
                    list.add(BlogWorksEntity.createBlogWorksEntityFromJson(items.getJSONObject(i)));
                }
                // The answer's code is passed on even on success so the view can react to server
                // codes; with data {list:[a,b], total:25}, the view gets two items and 25.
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
            // The entity is copied into an ArrayList because singletonList cannot be changed. The
            // total is always 1, even when the entity is null and the list passed is null.
            view.getVideoListResult(answer.getIntValue("code"), entity == null ? null : new ArrayList<>(Collections.singletonList(entity)), 1);
        });
    }

    /** Likes (like true) or unlikes the post; logged out, asks to log in instead. */
    @Override
    public void like(boolean isMp, boolean like, boolean isDoubleClick, String postId, String trackId) {
        // Checked before any request, so a logged-out tap never reaches the server.
        if (!AccountUtils.isLogin(context)) {
            login();
            return;
        }
        // In the body, uid is the post id, track_id is the trackId and like is the new state; the
        // tip passed back is always null.
        send(isMp ? "/guzzle/v3/content/like" : "/peony/v3/content/like", content(postId, trackId).fluentPut("like", like), success -> view.likeResult(success, null));
    }

    @Override
    public void collect(boolean isMp, boolean collect, String postId, String trackId) {
        // Same body shape as like, with collect in place of like.
        send(isMp ? "/guzzle/v3/content/collect" : "/peony/v3/content/collect", content(postId, trackId).fluentPut("collect", collect), success -> view.collectResult(success, null));
    }

    /** Unfollows (followStatus 1) or follows the user; every item of that user follows the AttentionEvent. */
    @Override
    public void follow(int followStatus, String userId) {
        JSONObject json = new JSONObject();
        json.put("user_id", userId);
        // Status 1 sends follow false; any other status, such as 0, sends follow true.
        json.put("follow", followStatus != 1);
        send("/peony/v3/user/follow", json, success -> {
            view.followResult(followStatus, success, null);
            if (success) {
                // Posted only on success, with the new state: true when this call followed.
                EventBus.getDefault().post(new AttentionEvent(userId, followStatus != 1));
            }
        });
    }

    @Override
    public void delete(String postId) {
        // track_id is null here, so it is left out of the body.
        send("/peony/v3/post/delete", content(postId, null), success -> view.deleteResult(success));
    }

    @Override
    public void login() {
        OneClickLoginHelper.login((Activity) context);
    }

    /** The first time a post under review plays, a dialog says it is shown to others once approved. */
    @Override
    public void popAuditNotice(BlogWorksEntity blogWorksEntity) {
        // One preferences key per post, so the notice shows at most once per post on this device.
        String key = "audit_notice_" + blogWorksEntity.postId;
        // Status 0 counts the same as BLOG_STATUS_TO_BE_REVIEWED.
        boolean underReview = blogWorksEntity.status == ShortVideoFragment.BLOG_STATUS_TO_BE_REVIEWED || blogWorksEntity.status == 0;
        if (!underReview || SharedPreferencesHelper.getInstance(context).getKeyBooleanValue(key, false)) {
            return;
        }
        // Saved before the dialog shows, so the notice is not repeated however the dialog is
        // closed.
        SharedPreferencesHelper.getInstance(context).saveKey(key, true);
        new CommonDialog((Activity) context)
                .setTitle(context.getString(R.string.svideo_under_review))
                .setHint(context.getString(R.string.audit_notice_hint))
                .setSingleButton(true)
                .setRightText(context.getString(R.string.i_see))
                .show();
    }

    /**
     * The post id travels under the key uid.
     */
    private static JSONObject content(String postId, String trackId) {
        JSONObject json = new JSONObject();
        json.put("uid", postId);
        json.put("track_id", trackId);
        return json;
    }

    /** Posts json to path and tells result whether the server accepted it; a refusal's message is shown. */
    private void send(String path, JSONObject json, Consumer<Boolean> result) {
        CloudBlobRequest.getInstance().postJsonData(path, json.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String data) {
                // Any onSuccess counts as accepted, and the answer body is not read.
                result.accept(true);
            }

            @Override
            public void onFailure(String errorMsg) {
                CustomToastUtils.showCenterScreen(context, errorMsg);
                result.accept(false);
            }
        });
    }
}
