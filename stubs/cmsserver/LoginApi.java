/*
 * Part of the CMS server stand-in: the client's login. It sends SMS codes (a random code per
 * number, which codeFor hands out as the message would reach the phone) and logs members in by
 * code, making a member of a new number, or by number and password.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {

    private final Members members;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public LoginApi(CmsServer server) {
        members = server.members;
        server.route("/login/sms/send", request -> {
            String mobile = request.require("mobile");
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return mobile;
        });
        server.route("/login/sms", request -> {
            String mobile = request.require("mobile");
            if (!request.require("code").equals(codes.get(mobile))) {
                throw new CmsServer.ApiException("验证码错误");
            }
            codes.remove(mobile);
            JSONObject member = members.byAccount(mobile);
            if (member == null) {
                member = members.add(mobile, null, "用户" + mobile.substring(mobile.length() - 4));
            }
            return user(member);
        });
        server.route("/login/password", request -> {
            JSONObject member = members.byAccount(request.require("mobile"));
            if (member == null || !request.require("password").equals(member.getString("password"))) {
                throw new CmsServer.ApiException("手机号或密码错误");
            }
            return user(member);
        });
    }

    /** The code last sent to the number, null when none is pending. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    private JSONObject user(JSONObject member) {
        JSONObject user = new JSONObject();
        user.put("userId", member.getString("id"));
        user.put("token", members.login(member));
        user.put("nickname", member.getString("nickname"));
        return user;
    }
}
