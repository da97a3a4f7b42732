/*
 * Holds the user record and builds it from a fastjson object.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

/** The logged-in user as the server sends it. */
public class UserInfo {

    public String userId;
    public String token;
    public String nickname;

    /** The user of a JSON object with the server's field names. */
    public static UserInfo userFromJSON(JSONObject json) {
        // fastjson maps keys that match the public fields onto them, and keys with no matching
        // field are ignored.
        return json.toJavaObject(UserInfo.class);
    }
}
