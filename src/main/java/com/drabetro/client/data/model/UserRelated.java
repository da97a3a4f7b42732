package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

/** The member's own state on a content: liked, collected. */
public class UserRelated {
    public boolean isLike;
    public boolean isCollect;

    public static UserRelated createUserRelatedFromJson(JSONObject o) {
        UserRelated related = new UserRelated();
        related.isLike = o.getBooleanValue("is_like");
        related.isCollect = o.getBooleanValue("is_collect");
        return related;
    }
}
