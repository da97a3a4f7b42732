/*
 * Part of the CMS server stand-in: the site's configuration that the cloud app starts with (UI
 * template, background switches that are on, wap address, the about text or null), its user
 * agreement and privacy policy, and the notice shown before an account is cancelled. Tests set the
 * public fields.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class SiteApi {

    public int templates = 1;
    /** 10016 invite, 10010 points mall, 1010 contribution, 10004 prize draw. */
    public final Set<Integer> switches = new LinkedHashSet<>(Arrays.asList(10016, 10010, 1010, 10004));
    public String about = "本应用提供本地新闻资讯。";
    public String agreement = "用户协议：使用本应用即表示同意本协议。";
    public String privacy = "隐私政策：我们只保存登录所需的信息。";
    public String agreementVersion = "1";
    public String destroyNotice = "注销后账号信息和积分将被清除，且无法恢复。";

    public SiteApi(CmsServer server) {
        server.route("/api/site/start", this::start);
        server.route("/api/site/agreement", request -> {
            JSONObject data = new JSONObject();
            data.put("agreement", agreement);
            data.put("privacy", privacy);
            data.put("agreement_version", agreementVersion);
            return data;
        });
        server.route("/api/site/destroy_notice", request -> {
            JSONObject data = new JSONObject();
            data.put("destroy_notice", destroyNotice);
            return data;
        });
    }

    private Object start(CmsServer.Request request) {
        JSONObject data = new JSONObject();
        data.put("templates", templates);
        data.put("switches", switches);
        data.put("wap_url", request.whole("/wap"));
        JSONObject aboutPart = new JSONObject();
        aboutPart.put("about", about);
        data.put("about", aboutPart);
        return data;
    }
}
