/*
 * Part of the CMS server stand-in: live rooms and their chat messages, in memory.
 * /api/live/content (liveid, id, direction, newestfirst) answers {"data":[messages]}: with direction
 * 0 the messages newer than id (the newest page when id is 0), with 1 the page just older than
 * id; newest first unless newestfirst is false. A message is {"id","nickname","text"}; ids grow
 * with time. /api/live/related (liveid) answers the room's related content {"type","id"|"list"|"url"}
 * (see setRelated), or nothing when it has none. Tests add rooms, messages and related content
 * through the Java API; rooms 1 (chat and an article list), 2 (a link) and 3 (special 1) are seeded.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {

    private static final int PAGE = 10;

    // each room's messages, oldest first
    private final Map<Integer, List<JSONObject>> rooms = new HashMap<>();
    // each room's related content
    private final Map<Integer, JSONObject> related = new HashMap<>();
    private int nextId = 1;

    public LiveApi(CmsServer server) {
        server.route("/api/live/content", this::content);
        for (int i = 1; i <= 12; i++) {
            addMessage(1, "观众" + i, "第" + i + "条消息");
        }
        server.route("/api/live/related", this::related);
        setRelated(1, "2", Arrays.asList(SpecialApi.feedArticle("直播快讯：开幕式开始", "开幕式于上午九点开始。"),
                SpecialApi.article("现场图集", "/wap/news/2")));
        setRelated(2, "3", "/wap/live/2");
        setRelated(3, "1", 1);
    }

    private List<JSONObject> room(CmsServer.Request request) throws CmsServer.ApiException {
        List<JSONObject> messages = rooms.get(request.intParam("liveid", 0));
        if (messages == null) {
            throw new CmsServer.ApiException("no such live room");
        }
        return messages;
    }

    private synchronized JSONObject content(CmsServer.Request request) throws CmsServer.ApiException {
        List<JSONObject> messages = room(request);
        int id = request.intParam("id", 0);
        boolean older = request.intParam("direction", 0) == 1;
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject message : messages) {
            int messageId = message.getIntValue("id");
            if (older ? messageId < id : messageId > id) {
                page.add(message);
            }
        }
        if (older || id == 0) {
            page = new ArrayList<>(page.subList(Math.max(0, page.size() - PAGE), page.size()));
        }
        if (!"false".equals(request.param("newestfirst"))) {
            Collections.reverse(page);
        }
        JSONObject data = new JSONObject();
        data.put("data", page);
        return data;
    }

    public synchronized void addRoom(int liveId) {
        rooms.computeIfAbsent(liveId, k -> new ArrayList<>());
    }

    /** Adds a message to the room, which is made if it is new. */
    public synchronized void addMessage(int liveId, String nickname, String text) {
        JSONObject message = new JSONObject(true);
        message.put("id", nextId++);
        message.put("nickname", nickname);
        message.put("text", text);
        rooms.computeIfAbsent(liveId, k -> new ArrayList<>()).add(message);
    }

    @SuppressWarnings("unchecked")
    private synchronized JSONObject related(CmsServer.Request request) throws CmsServer.ApiException {
        room(request);
        JSONObject content = related.get(request.intParam("liveid", 0));
        if (content != null && "2".equals(content.getString("type"))) {
            content = (JSONObject) content.clone();
            content.put("list", SpecialApi.lists((List<JSONObject>) content.get("list"), request));
        }
        return content == null ? null : SpecialApi.withHost(content, request);
    }

    /**
     * Sets the room's related content, making the room if it is new: type "1" a special (value:
     * its id), "2" an article list (value: the articles, see SpecialApi), "3" a link (value: its url).
     */
    public synchronized void setRelated(int liveId, String type, Object value) {
        addRoom(liveId);
        JSONObject content = new JSONObject(true);
        content.put("type", type);
        content.put("1".equals(type) ? "id" : "2".equals(type) ? "list" : "url", value);
        related.put(liveId, content);
    }
}
