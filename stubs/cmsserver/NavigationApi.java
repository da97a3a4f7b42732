/*
 * Part of the CMS server stand-in: the client's bottom navigation config. Each item has an id,
 * a name and its channels ("groups"); a channel has id, name, layout ("immersive_video" for a
 * short video channel, "fly_card"), type ("applet" with an appletAppId, "flutter") or neither.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NavigationApi {

    public final List<JSONObject> items = new ArrayList<>();

    public NavigationApi(CmsServer server) {
        server.route("/peony/v3/navigation/bottom", request -> items);
        JSONObject item = addItem("1", "投稿");
        addChannel(item, "11", "推荐", null, null, null);
        addChannel(item, "12", "短视频", "immersive_video", null, null);
        addChannel(item, "13", "飞读", "fly_card", null, null);
        addChannel(item, "14", "小程序", null, "applet", "__UNI__B4B0B53");
        addChannel(item, "15", "本地", null, "flutter", null);
    }

    public JSONObject addItem(String id, String name) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("name", name);
        item.put("groups", new ArrayList<JSONObject>());
        items.add(item);
        return item;
    }

    @SuppressWarnings("unchecked")
    public JSONObject addChannel(JSONObject item, String id, String name, String layout, String type, String appletAppId) {
        JSONObject channel = new JSONObject(true);
        channel.put("id", id);
        channel.put("name", name);
        channel.put("layout", layout);
        channel.put("type", type);
        channel.put("appletAppId", appletAppId);
        ((List<JSONObject>) item.get("groups")).add(channel);
        return channel;
    }
}
