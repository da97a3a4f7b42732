/*
 * Part of the CMS server stand-in: the short video page's buttons. A member likes and collects
 * posts (VideoApi's sets, which give the counts), follows users (the member's "follows"),
 * comments on a post, and deletes a post of their own. Client answers carry
 * {"code":0,"data":...} as the envelope's data, as VideoApi's do.
 */
package cmsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InteractApi {

    private final Members members;
    private final VideoApi videos;
    /** Post id to its comments, oldest first. */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();

    public InteractApi(CmsServer server) {
        members = server.members;
        videos = server.videos;
        for (String prefix : new String[]{"/peony/v3", "/guzzle/v3"}) {
            server.route(prefix + "/content/like", request -> mark(videos.likes, request, "like"));
            server.route(prefix + "/content/collect", request -> mark(videos.collects, request, "collect"));
            server.route(prefix + "/comment/list", this::commentList);
            server.route(prefix + "/comment/add", this::addComment);
        }
        server.route("/peony/v3/user/follow", this::follow);
        server.route("/peony/v3/post/delete", this::delete);
    }

    /** Whether the member (may be null) follows the user. */
    public static boolean follows(JSONObject member, String userId) {
        return member != null && member.getJSONArray("follows") != null && member.getJSONArray("follows").contains(userId);
    }

    /** The member joins (flag true) or leaves the post's likes or collects; answers the new count. */
    private Object mark(Map<String, Set<String>> marks, CmsServer.Request request, String flag) throws CmsServer.ApiException {
        String member = members.current(request).getString("id");
        Set<String> set = marks.computeIfAbsent(existing(request).getString("post_id"), id -> new HashSet<>());
        if (request.json.getBooleanValue(flag)) {
            set.add(member);
        } else {
            set.remove(member);
        }
        return answer(new JSONObject().fluentPut("count", set.size()));
    }

    /** "follow" true follows "user_id", false unfollows. */
    private Object follow(CmsServer.Request request) throws CmsServer.ApiException {
        JSONObject member = members.current(request);
        String user = request.require("user_id");
        JSONArray follows = (JSONArray) member.computeIfAbsent("follows", key -> new JSONArray());
        follows.remove(user);
        if (request.json.getBooleanValue("follow")) {
            follows.add(user);
        }
        return answer(null);
    }

    private Object commentList(CmsServer.Request request) throws CmsServer.ApiException {
        return answer(new JSONObject().fluentPut("list", comments.getOrDefault(existing(request).getString("post_id"), new ArrayList<>())));
    }

    /** The member's comment "content" on the post, unless its comments are closed. */
    private Object addComment(CmsServer.Request request) throws CmsServer.ApiException {
        JSONObject member = members.current(request);
        JSONObject post = existing(request);
        String content = request.require("content");
        if (!post.getBooleanValue("enable_comment")) {
            throw new CmsServer.ApiException("comments are closed");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("nickname", member.getString("nickname"));
        comment.put("content", content);
        List<JSONObject> list = comments.computeIfAbsent(post.getString("post_id"), id -> new ArrayList<>());
        list.add(comment);
        post.put("comment_count", list.size());
        return answer(comment);
    }

    /** Marks the member's own post deleted. */
    private Object delete(CmsServer.Request request) throws CmsServer.ApiException {
        JSONObject post = existing(request);
        if (!post.getString("user_id").equals(members.current(request).getString("id"))) {
            throw new CmsServer.ApiException("not your post");
        }
        post.put("deleted", true);
        return answer(null);
    }

    /** The post "uid", unless it does not exist or was deleted. */
    private JSONObject existing(CmsServer.Request request) throws CmsServer.ApiException {
        JSONObject post = videos.post(request.param("uid"));
        if (post == null || post.getBooleanValue("deleted")) {
            throw new CmsServer.ApiException("content deleted");
        }
        return post;
    }

    private static JSONObject answer(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("data", data);
    }
}
