/*
 * Part of the CMS server stand-in: short video posts with their authors, each member's likes and
 * collects, the recommend list with paging and total, a post's detail (code 10008 once deleted),
 * the member's related state, and the statistics records of plays and viewing.
 * Client answers carry {"code":0,"data":...} as the envelope's data.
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
import java.util.stream.Collectors;

public class VideoApi {

    public static final int CODE_DELETED = 10008;

    private final Members members;
    /** Newest first. */
    public final List<JSONObject> posts = new ArrayList<>();
    /** Post id to the ids of the members who like or collect it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    public final Map<String, Set<String>> collects = new HashMap<>();
    /** Every play, viewing and analytics report: its path and body. */
    public final List<JSONObject> records = new ArrayList<>();
    private int nextId = 1;

    public VideoApi(CmsServer server) {
        members = server.members;
        server.route("/peony/v3/video/list", this::list);
        server.route("/peony/v3/contents/detail", this::detail);
        server.route("/guzzle/v3/content/detail", this::detail);
        server.route("/peony/v3/contents/related", this::related);
        server.route("/guzzle/v3/content/related", this::related);
        for (String path : new String[]{"/peony/v3/video/play", "/peony/v3/statistics/duration", "/matomo/track", "/statistics/track"}) {
            server.route(path, this::record);
        }
        JSONObject author = members.add("13800000001", "123456", "Demo author");
        for (int i = 1; i <= 3; i++) {
            addPost(author, "Demo video " + i, "/video/demo" + i + ".mp4");
        }
    }

    /** A new approved post by the author (a member), first in the list. */
    public synchronized JSONObject addPost(JSONObject author, String title, String videoUrl) {
        JSONObject post = new JSONObject(true);
        String id = String.valueOf(nextId++);
        post.put("post_id", id);
        post.put("order", id);
        post.put("user_id", author.getString("id"));
        post.put("nickname", author.getString("nickname"));
        post.put("title", title);
        post.put("content_type", "video");
        post.put("status", 14);
        post.put("enable_comment", true);
        post.put("comment_count", 0);
        post.put("share_link", "/share/video/" + id);
        JSONObject payload = new JSONObject();
        payload.put("video_url", videoUrl);
        post.put("payload", payload);
        posts.add(0, post);
        return post;
    }

    public synchronized JSONObject post(String id) {
        return posts.stream().filter(post -> post.getString("post_id").equals(id)).findFirst().orElse(null);
    }

    /** Of the posts not deleted: page "page" (from 1) of "page_size", and the total. */
    private Object list(CmsServer.Request request) {
        List<JSONObject> shown = shown();
        int size = request.intParam("page_size", 10);
        int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject post : shown.subList(Math.min(from, shown.size()), Math.min(from + size, shown.size()))) {
            list.add(view(post, request));
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        data.put("total", shown.size());
        return answer(0, data);
    }

    /** The post, with the next one in the list as next_pub_media (empty after the last). */
    private Object detail(CmsServer.Request request) {
        JSONObject post = post(request.param("uid"));
        if (post == null || post.getBooleanValue("deleted")) {
            return answer(CODE_DELETED, null);
        }
        JSONObject view = view(post, request);
        List<JSONObject> shown = shown();
        int next = shown.indexOf(post) + 1;
        view.put("next_pub_media", next == shown.size() ? new JSONObject() : shown.get(next));
        return answer(0, view);
    }

    /** For each of "contents": whether the requesting member likes and collects it. */
    private Object related(CmsServer.Request request) {
        String member = memberId(request);
        JSONArray contents = new JSONArray();
        for (Object item : request.json.getJSONArray("contents")) {
            JSONObject content = (JSONObject) item;
            String id = content.getString("uid");
            contents.add(new JSONObject(new HashMap<>(content)).fluentPut("is_like", likes.getOrDefault(id, new HashSet<>()).contains(member))
                    .fluentPut("is_collect", collects.getOrDefault(id, new HashSet<>()).contains(member)));
        }
        JSONObject data = new JSONObject();
        data.put("contents", contents);
        return answer(0, data);
    }

    private List<JSONObject> shown() {
        return posts.stream().filter(post -> !post.getBooleanValue("deleted")).collect(Collectors.toList());
    }

    private Object record(CmsServer.Request request) {
        JSONObject record = new JSONObject(request.json);
        record.put("path", request.path);
        records.add(record);
        return answer(0, null);
    }

    /** The post with its counts, its video URL and share link on this server when they are paths, and the member's follow state. */
    private JSONObject view(JSONObject post, CmsServer.Request request) {
        JSONObject view = new JSONObject(new HashMap<>(post));
        String id = post.getString("post_id");
        view.put("like_count", likes.getOrDefault(id, Set.of()).size());
        view.put("collect_count", collects.getOrDefault(id, Set.of()).size());
        view.put("is_followed", InteractApi.follows(members.byToken(request.token()), post.getString("user_id")));
        JSONObject payload = new JSONObject(new HashMap<>(post.getJSONObject("payload")));
        payload.put("video_url", request.whole(payload.getString("video_url")));
        view.put("share_link", request.whole(post.getString("share_link")));
        view.put("payload", payload);
        return view;
    }

    private String memberId(CmsServer.Request request) {
        JSONObject member = members.byToken(request.token());
        return member == null ? null : member.getString("id");
    }

    private static JSONObject answer(int code, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("data", data);
        return answer;
    }
}
