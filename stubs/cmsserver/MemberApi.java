/*
 * Part of the CMS server stand-in: a cloud member's login by account and password (a fresh token;
 * the answer describes the member), points ("credits" on the member, 0 when unset), logging out,
 * which ends the member's token, and account cancellation, which removes the member.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

public class MemberApi {

    public MemberApi(CmsServer server) {
        server.route("/api/member/login", request -> {
            JSONObject member = server.members.byAccount(request.require("account"));
            if (member == null || !request.require("password").equals(member.getString("password"))) {
                throw new CmsServer.ApiException("账号或密码错误");
            }
            server.members.login(member);
            JSONObject data = new JSONObject();
            data.put("memberid", member.getString("id"));
            data.put("nickname", member.getString("nickname"));
            data.put("thumb", member.getString("thumb"));
            data.put("mobile", member.getString("mobile"));
            data.put("cert_state", member.getIntValue("cert_state"));
            return data;
        });
        server.route("/api/member/credits", request -> {
            JSONObject data = new JSONObject();
            data.put("credits", String.valueOf(server.members.current(request).getIntValue("credits")));
            return data;
        });
        server.route("/api/member/logout", request -> {
            server.members.current(request).remove("token");
            return new JSONObject();
        });
        server.route("/api/member/cancel", request -> {
            server.members.remove(server.members.current(request));
            return new JSONObject();
        });
    }
}
