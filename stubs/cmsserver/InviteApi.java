/*
 * Part of the CMS server stand-in: invite codes. Each member's own code follows from its id; a
 * member may enter another member's code once, which records who invited whom and when. The
 * inviter pages through the members it invited. "login" (1 = entering a code needs a login) is
 * the site's invite setting.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InviteApi {

    public int login = 1;
    private final CmsServer server;
    /** Invitations, oldest first: inviter and invitee ids, the invitee's and inviter's names, the time. */
    private final List<JSONObject> invitations = new ArrayList<>();

    public InviteApi(CmsServer server) {
        this.server = server;
        server.route("/api/invite/setting", request -> {
            JSONObject data = new JSONObject();
            data.put("login", login);
            return data;
        });
        server.route("/api/invite/mycode", request -> codeOf(server.members.current(request)));
        server.route("/api/invite/check", request -> {
            JSONObject invitation = invitationOf(server.members.current(request).getString("id"));
            JSONObject data = new JSONObject();
            data.put("invited", invitation != null);
            if (invitation != null) {
                data.put("membername", invitation.getString("invitername"));
                data.put("created", invitation.getString("created"));
            }
            return data;
        });
        server.route("/api/invite/input", request -> accept(request.require("code"), server.members.current(request),
                request.param("membername")));
        server.route("/api/invite/list", request -> {
            String id = server.members.current(request).getString("id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject invitation : invitations) {
                if (invitation.getString("inviter").equals(id)) {
                    mine.add(invitation);
                }
            }
            int size = request.intParam("pagesize", 15);
            int from = Math.min(mine.size(), (request.intParam("page", 1) - 1) * size);
            JSONObject data = new JSONObject();
            data.put("count", mine.size());
            data.put("list", mine.subList(from, Math.min(mine.size(), from + size)));
            return data;
        });
    }

    public String codeOf(JSONObject member) {
        return "YQ" + (1000 + member.getIntValue("id"));
    }

    /** The member enters code under name: answers the inviter's name and the time. */
    public synchronized JSONObject accept(String code, JSONObject member, String name) throws CmsServer.ApiException {
        JSONObject inviter = null;
        for (JSONObject candidate : server.members.all()) {
            if (codeOf(candidate).equals(code)) {
                inviter = candidate;
            }
        }
        if (inviter == null) {
            throw new CmsServer.ApiException("邀请码不存在");
        }
        if (invitationOf(member.getString("id")) != null) {
            throw new CmsServer.ApiException("您已经填写过邀请码");
        }
        JSONObject invitation = new JSONObject();
        invitation.put("inviter", inviter.getString("id"));
        invitation.put("invitee", member.getString("id"));
        invitation.put("membername", name);
        invitation.put("invitername", inviter.getString("nickname"));
        invitation.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        invitations.add(invitation);
        JSONObject data = new JSONObject();
        data.put("membername", inviter.getString("nickname"));
        data.put("created", invitation.getString("created"));
        return data;
    }

    private JSONObject invitationOf(String inviteeId) {
        for (JSONObject invitation : invitations) {
            if (invitation.getString("invitee").equals(inviteeId)) {
                return invitation;
            }
        }
        return null;
    }
}
