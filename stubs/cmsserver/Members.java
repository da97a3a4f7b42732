/*
 * Part of the CMS server stand-in: the members of both app generations, in memory.
 * A member is a JSON object with at least "id", "account", "password", "nickname" and,
 * once logged in, "token"; endpoints keep further fields on it.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Members {

    private final List<JSONObject> members = new ArrayList<>();
    private int nextId = 1;

    public synchronized JSONObject add(String account, String password, String nickname) {
        JSONObject member = new JSONObject(true);
        member.put("id", String.valueOf(nextId++));
        member.put("account", account);
        member.put("password", password);
        member.put("nickname", nickname);
        members.add(member);
        return member;
    }

    public synchronized JSONObject byId(String id) {
        return find("id", id);
    }

    public synchronized JSONObject byAccount(String account) {
        return find("account", account);
    }

    public synchronized JSONObject byToken(String token) {
        return token == null ? null : find("token", token);
    }

    /** The member a request comes from, by its token or "memberid"; refuses when none. */
    public synchronized JSONObject current(CmsServer.Request request) throws CmsServer.ApiException {
        JSONObject member = byToken(request.token());
        if (member == null && request.param("memberid") != null) {
            member = byId(request.param("memberid"));
        }
        if (member == null) {
            throw new CmsServer.ApiException("not logged in");
        }
        return member;
    }

    /** Gives the member a fresh token, as a login does. */
    public synchronized String login(JSONObject member) {
        String token = UUID.randomUUID().toString();
        member.put("token", token);
        return token;
    }

    public synchronized void remove(JSONObject member) {
        members.remove(member);
    }

    public synchronized List<JSONObject> all() {
        return new ArrayList<>(members);
    }

    private JSONObject find(String key, String value) {
        for (JSONObject member : members) {
            if (value != null && value.equals(member.getString(key))) {
                return member;
            }
        }
        return null;
    }
}
