/*
 * Holds one post as parsed from the server's JSON; its factory lifts the video address and
 * thumbnail out of the nested payload.
 */
package com.drabetro.client.data.model;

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
    /**
     * Filled by createBlogWorksEntityFromJson from payLoad's video_url whenever payLoad is
     * present.
     */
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

    /** The server's snake_case keys match the fields (fastjson ignores case and underscores). */
    public static BlogWorksEntity createBlogWorksEntityFromJson(JSONObject json) {
        // A null JSON gives a null entity rather than an exception.
        BlogWorksEntity entity = json == null ? null : json.toJavaObject(BlogWorksEntity.class);
        // Both fields are overwritten when payLoad exists, with null if payLoad lacks the key,
        // even if the top-level JSON had set them.
        if (entity != null && entity.payLoad != null) {
            entity.videoUrl = entity.payLoad.getString("video_url");
            entity.videoThumb = entity.payLoad.getString("video_thumb");
        }
        return entity;
    }
}
