/*
 * Part of the CMS server stand-in: specials, each a set of articles under its content id.
 * /api/special/list (contentid) answers {"lists":[articles]}; an unknown special is refused. An
 * article is {"title","url"} (a web page; a url that starts with "/" is on this server) or
 * {"title","nnfNewsInfo":{"title","source","content"}} (a news-feed article). Special 1 is seeded.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialApi {

    public final Map<String, List<JSONObject>> specials = new HashMap<>();

    public SpecialApi(CmsServer server) {
        server.route("/api/special/list", request -> {
            List<JSONObject> articles = specials.get(request.require("contentid"));
            if (articles == null) {
                throw new CmsServer.ApiException("no such special");
            }
            return lists(articles, request);
        });
        specials.put("1", Arrays.asList(article("专题：老街新貌", "/wap/news/11"), article("专题：城市更新", "/wap/news/12")));
    }

    public static JSONObject article(String title, String url) {
        JSONObject article = new JSONObject(true);
        article.put("title", title);
        article.put("url", url);
        return article;
    }

    public static JSONObject feedArticle(String title, String content) {
        JSONObject info = new JSONObject(true);
        info.put("title", title);
        info.put("source", "新闻源");
        info.put("content", content);
        JSONObject article = new JSONObject(true);
        article.put("title", title);
        article.put("nnfNewsInfo", info);
        return article;
    }

    /** {"lists":[articles]}, with page addresses on this server made whole. */
    static JSONObject lists(List<JSONObject> articles, CmsServer.Request request) {
        List<JSONObject> lists = new ArrayList<>();
        for (JSONObject article : articles) {
            lists.add(withHost(article, request));
        }
        JSONObject data = new JSONObject();
        data.put("lists", lists);
        return data;
    }

    /** A copy of item whose "url", if it starts with "/", is made whole with the host asked. */
    static JSONObject withHost(JSONObject item, CmsServer.Request request) {
        JSONObject copy = (JSONObject) item.clone();
        copy.put("url", request.whole(item.getString("url")));
        return copy;
    }
}
