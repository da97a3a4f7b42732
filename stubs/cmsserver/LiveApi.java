/*
 * Part of the CMS server stand-in: live rooms and their chat messages, in memory.
 * /api/live/content (liveid, id, direction, newestfirst) answers {"data":[messages]}: with direction
 * 0 the messages newer than id (the newest page when id is 0), with 1 the page just older than
 * id; newest first unless newestfirst is false. A message is {"id","nickname","text"}; ids grow
 * with time. Tests add rooms and messages through the Java API; room 1 is seeded.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {

    private static final int PAGE = 10;

    // each room's messages, oldest first
    private final Map<Integer, List<JSONObject>> rooms = new HashMap<>();
    private int nextId = 1;

    public LiveApi(CmsServer server) {
        server.route("/api/live/content", this::content);
        for (int i = 1; i <= 12; i++) {
            addMessage(1, "观众" + i, "第" + i + "条消息");
        }
    }

    private synchronized JSONObject content(CmsServer.Request request) throws CmsServer.ApiException {
        List<JSONObject> messages = rooms.get(request.intParam("liveid", 0));
        if (messages == null) {
            throw new CmsServer.ApiException("no such live room");
        }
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
}
