/*
 * Part of the CMS server stand-in: reading statistics and reading points. It keeps every page view
 * and read record it is sent, and adds a rule's points (e.g. "SYS_READ") to a member's "credits".
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatApi {

    /** Points per rule code. */
    static final Map<String, Integer> RULES = Map.of("SYS_READ", 2);

    public final List<JSONObject> pageViews = new ArrayList<>();
    public final List<JSONObject> reads = new ArrayList<>();

    public StatApi(CmsServer server) {
        server.route("/api/stat/pageview", request -> keep(pageViews, request));
        server.route("/api/stat/read", request -> keep(reads, request));
        server.route("/api/member/integarl", request -> {
            JSONObject member = server.members.current(request);
            Integer points = RULES.get(request.require("rule"));
            if (points == null) {
                throw new CmsServer.ApiException("no such rule");
            }
            member.put("credits", member.getIntValue("credits") + points);
            JSONObject data = new JSONObject();
            data.put("credits", member.getIntValue("credits"));
            return data;
        });
    }

    private static JSONObject keep(List<JSONObject> records, CmsServer.Request request) {
        JSONObject record = new JSONObject(true);
        record.putAll(request.params);
        records.add(record);
        return record;
    }
}
