package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** A post of a blog (a short video with its author, state and counts), as the server sends it. */
public class BlogWorksEntity {
    public String postId;
    public String userId;
    public String nickname;
    public String avatar;
    public String trackId;
    public boolean mp;
    public String contentType;
    public String title;
    public String brief;
    public String thumb;
    public String shareLink;
    public String firstApprover;
    public String finalApprover;
    public String reason;
    public int status;
    public String order;
    public boolean enableComment;
    public boolean isLiked;
    public boolean isCollect;
    public boolean isFollowed;
    public int likeCount;
    public int collectCount;
    public int commentCount;
    /** The video part; null for a post without one. */
    public JSONObject payLoad;
    public String videoUrl;
    public String videoThumb;
    public List<String> relateJournalists;
    public NextPubMedia nextPubMedia;
    public BlogModifyEntity modifyEntity;
    public boolean delete;

    /** The content to open after this one. */
    public static class NextPubMedia {
        public String url;
        public String contentType;
        public String postId;
    }

    public static BlogWorksEntity createBlogWorksEntityFromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        BlogWorksEntity e = new BlogWorksEntity();
        e.postId = o.getString("post_id");
        e.userId = o.getString("user_id");
        e.nickname = o.getString("nickname");
        e.avatar = o.getString("avatar");
        e.trackId = o.getString("track_id");
        e.mp = o.getBooleanValue("mp");
        e.contentType = o.getString("content_type");
        e.title = o.getString("title");
        e.brief = o.getString("brief");
        e.thumb = o.getString("thumb");
        e.shareLink = o.getString("share_link");
        e.firstApprover = o.getString("first_approver");
        e.finalApprover = o.getString("final_approver");
        e.reason = o.getString("reason");
        e.status = o.getIntValue("status");
        e.order = o.getString("order");
        e.enableComment = o.getBooleanValue("enable_comment");
        e.isFollowed = o.getBooleanValue("is_followed");
        e.likeCount = o.getIntValue("like_count");
        e.collectCount = o.getIntValue("collect_count");
        e.commentCount = o.getIntValue("comment_count");
        e.payLoad = o.getJSONObject("payload");
        if (e.payLoad != null) {
            e.videoUrl = e.payLoad.getString("video_url");
            e.videoThumb = e.payLoad.getString("video_thumb");
        }
        JSONArray journalists = o.getJSONArray("relate_journalists");
        e.relateJournalists = journalists == null ? null : journalists.toJavaList(String.class);
        JSONObject next = o.getJSONObject("next_pub_media");
        if (next != null) {
            e.nextPubMedia = new NextPubMedia();
            e.nextPubMedia.url = next.getString("url");
            e.nextPubMedia.contentType = next.getString("content_type");
            e.nextPubMedia.postId = next.getString("post_id");
        }
        return e;
    }
}
