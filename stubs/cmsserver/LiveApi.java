/*
 * Part of the CMS server stand-in: live rooms' related content. /api/live/related (liveid)
 * answers the room's {"type","id"|"list"|"url"}, or nothing when it has none. Rooms 1 (an
 * article list), 2 (a link) and 3 (special 1) are seeded.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {

    // each room's related content
    private final Map<Integer, JSONObject> related = new HashMap<>();

    public LiveApi(CmsServer server) {
        server.route("/api/live/related", this::related);
        setRelated(1, "2", Arrays.asList(SpecialApi.feedArticle("直播快讯：开幕式开始", "开幕式于上午九点开始。"),
                SpecialApi.article("现场图集", "/wap/news/2")));
        setRelated(2, "3", "/wap/live/2");
        setRelated(3, "1", 1);
    }

    @SuppressWarnings("unchecked")
    private synchronized JSONObject related(CmsServer.Request request) {
        JSONObject content = related.get(request.intParam("liveid", 0));
        if (content != null && "2".equals(content.getString("type"))) {
            content = (JSONObject) content.clone();
            content.put("list", SpecialApi.lists((List<JSONObject>) content.get("list"), request));
        }
        return content == null ? null : SpecialApi.withHost(content, request);
    }

    /**
     * Sets the room's related content: type "1" a special (value: its id), "2" an article list
     * (value: the articles, see SpecialApi), "3" a link (value: its url).
     */
    public synchronized void setRelated(int liveId, String type, Object value) {
        JSONObject content = new JSONObject(true);
        content.put("type", type);
        content.put("1".equals(type) ? "id" : "2".equals(type) ? "list" : "url", value);
        related.put(liveId, content);
    }
}
