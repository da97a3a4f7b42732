/*
 * Part of the CMS server stand-in: a cloud member's points ("credits" on the member, 0 when unset)
 * and logging out, which ends the member's token.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

public class MemberApi {

    public MemberApi(CmsServer server) {
        server.route("/api/member/credits", request -> {
            JSONObject data = new JSONObject();
            data.put("credits", String.valueOf(server.members.current(request).getIntValue("credits")));
            return data;
        });
        server.route("/api/member/logout", request -> {
            server.members.current(request).remove("token");
            return new JSONObject();
        });
    }
}
