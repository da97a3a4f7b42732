/*
 * Builds the app's form-encoded CMS requests. Each public method names a path and its fields and
 * calls post, which pairs the varargs into an ordered map, encodes it and starts an OpenCmsClient
 * at the base URL. answer turns the client's data text into the caller's type and hands it, or the
 * error message, to the subscriber. Requests start at once; the returned client can only be kept
 * or cancelled, and cancelling stops the callback.
 */
package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cloud generation's requests to the CMS server. The server's base URL is a setting: the
 * system property "cms.server", by default the server stand-in on this machine.
 */
public class CTMediaCloudRequest {

    /**
     * getBaseUrl reads this property on every request rather than caching it, so a change applies
     * to requests started afterwards.
     */
    public static final String SERVER_PROPERTY = "cms.server";

    private static CTMediaCloudRequest instance;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    public static String getBaseUrl() {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8990");
    }

    /** The site's start config (template, background switches, wap address, about part). */
    public <T> OpenCmsClient requestSplashStart(Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/site/start", cls, subscriber);
    }

    public <T> OpenCmsClient getIsAgreePrivacy(Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/site/agreement", cls, subscriber);
    }

    public <T> OpenCmsClient getCancelNotice(Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/site/destroy_notice", cls, subscriber);
    }

    public <T> OpenCmsClient requestMemberIntegral(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        // The member id goes as field "memberid"; encode skips null values, so a null id sends an
        // empty body.
        return post("/api/member/credits", cls, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient login(String account, String password, Class<T> cls, CmsSubscriber<T> subscriber) {
        // Both fields are percent-encoded in the POST body, so characters such as "&" or "+" in a
        // password arrive intact.
        return post("/api/member/login", cls, subscriber, "account", account, "password", password);
    }

    public <T> OpenCmsClient cancelAccount(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/member/cancel", cls, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient loginOut(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/member/logout", cls, subscriber, "memberid", memberId);
    }

    /** A live room's related content: a link, a special or an article list. */
    public <T> OpenCmsClient requestLiveRelatedContent(int liveId, String shareSiteId, int page, Class<T> cls, CmsSubscriber<T> subscriber) {
        // Numbers go as their decimal text: liveId 12, site "s1" and page 2 give
        // "liveid=12&siteid=s1&page=2".
        return post("/api/live/related", cls, subscriber, "liveid", liveId, "siteid", shareSiteId, "page", page);
    }

    /** The articles of the special with this content id. */
    public <T> OpenCmsClient requestNewsSpecial(String contentId, String siteId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/special/list", cls, subscriber, "contentid", contentId, "siteid", siteId);
    }

    public <T> OpenCmsClient requestInviteSetting(Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/invite/setting", cls, subscriber);
    }

    /** The member's own invite code (cls String: the code itself). */
    public <T> OpenCmsClient requestMyInviteCode(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        // Passing String.class keeps the data as the server's text instead of parsing it as JSON.
        return post("/api/invite/mycode", cls, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient invitedInCheck(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/invite/check", cls, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient invitedInCode(String code, String memberId, String memberName, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/invite/input", cls, subscriber, "code", code, "memberid", memberId, "membername", memberName);
    }

    public <T> OpenCmsClient requestMyInviteList(String memberId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/invite/list", cls, subscriber, "memberid", memberId, "page", page, "pagesize", pageSize);
    }

    /** Points for the member by the rule with this code (e.g. "SYS_READ" for reading). */
    public <T> OpenCmsClient getIntegarl(String memberId, String ruleCode, Class<T> cls, CmsSubscriber<T> subscriber) {
        // Sent as fields memberid and rule; a null rule code is left out of the form.
        return post("/api/member/integarl", cls, subscriber, "memberid", memberId, "rule", ruleCode);
    }

    /** One view of a web page. */
    public <T> OpenCmsClient reportPageView(int appId, String contentId, String title, String pageSource, String url, Class<T> cls, CmsSubscriber<T> subscriber) {
        // Null fields such as a missing title are left out of the form rather than sent as "null".
        return post("/api/stat/pageview", cls, subscriber, "appid", appId, "contentid", contentId, "title", title, "pagesource", pageSource, "url", url);
    }

    /** One read of a content item and how long it lasted in ms. */
    public <T> OpenCmsClient reportRead(int appId, String contentId, String title, long duration, String siteId, String pageSource, String url, String type, Class<T> cls, CmsSubscriber<T> subscriber) {
        // The duration goes as its decimal text, e.g. 15000 for a fifteen-second read.
        return post("/api/stat/read", cls, subscriber, "appid", appId, "contentid", contentId, "title", title, "duration", duration, "siteid", siteId, "pagesource", pageSource, "url", url, "type", type);
    }

    /** A live room's chat messages newer (direction 0) or older (1) than the id, newest first when asked. */
    public <T> OpenCmsClient requestLiveContent(int liveId, int id, int direction, String shareSiteId, boolean newestFirst, Class<T> cls, CmsBackgroundSubscriber<T> subscriber) {
        // newestFirst goes as "true" or "false"; the background subscriber is still a
        // CmsSubscriber, so the answer takes the same path.
        return post("/api/live/content", cls, subscriber, "liveid", liveId, "id", id, "direction", direction, "siteid", shareSiteId, "newestfirst", newestFirst);
    }

    /** Posts the form (name, value, name, value, ...) to path; the answer's data is parsed as cls. */
    <T> OpenCmsClient post(String path, Class<T> cls, final CmsSubscriber<T> subscriber, Object... form) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Reads the arguments two at a time: a repeated name keeps its first position but takes
        // the last value, and an odd trailing name is ignored, so ("a", 1, "b") sends only a=1.
        for (int i = 0; i + 1 < form.length; i += 2) {
            params.put(String.valueOf(form[i]), form[i + 1]);
        }
        // The request starts on a background thread before this returns and sends no extra
        // headers; with no subscriber the reply is still fetched but nobody is told.
        return new OpenCmsClient(getBaseUrl() + path, "application/x-www-form-urlencoded", encode(params), null,
                answer(cls, subscriber)).execute();
    }

    /** Hands the answer's data, parsed as cls (kept as text for String), or its message to the subscriber; none, none read. */
    static <T> OpenCmsClient.Answer answer(final Class<T> cls, final CmsSubscriber<T> subscriber) {
        // A null subscriber gives a null Answer, which OpenCmsClient skips on delivery; reports
        // that no one waits for rely on this.
        return subscriber == null ? null : new OpenCmsClient.Answer() {
            @Override
            public void onData(String data) {
                T entity;
                try {
                    // For String.class the raw text is kept; for other classes fastjson parses it,
                    // and its RuntimeException is turned into onFailure with its message instead
                    // of escaping on the main thread.
                    entity = cls == String.class ? cls.cast(data) : JSON.parseObject(data, cls);
                } catch (RuntimeException e) {
                    subscriber.onFailure(e.getMessage());
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the subscriber
                // itself is not turned into onFailure.
                subscriber.onSuccess(entity);
            }

            @Override
            public void onError(String message) {
                subscriber.onFailure(message);
            }
        };
    }

    /**
     * Joins name=value pairs with "&", skips null values and percent-encodes both sides as UTF-8:
     * {contentid: "a b", siteid: null, page: 1} gives "contentid=a+b&page=1".
     */
    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                // Checking what has been built, not the entry's position, means a skipped first
                // field leaves no leading "&".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this path is not reached; rethrowing
            // unchecked keeps the callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
