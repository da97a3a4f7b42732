/*
 * Wraps two flags, with a factory that fills them from a fastjson object.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

/** The member's own state on a content: liked, collected. */
public class UserRelated {
    public boolean isLike;
    public boolean isCollect;

    /**
     * Maps the JSON onto the flags, and a key that is absent leaves its flag false.
     */
    public static UserRelated createUserRelatedFromJson(JSONObject json) {
        return json.toJavaObject(UserRelated.class); // is_like, is_collect
    }
}
