package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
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
        return post("/api/member/credits", cls, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient loginOut(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return post("/api/member/logout", cls, subscriber, "memberid", memberId);
    }

    /** Posts the form (name, value, name, value, ...) to path; the answer's data is parsed as cls. */
    <T> OpenCmsClient post(String path, Class<T> cls, final CmsSubscriber<T> subscriber, Object... form) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < form.length; i += 2) {
            params.put(String.valueOf(form[i]), form[i + 1]);
        }
        return new OpenCmsClient(getBaseUrl() + path, "application/x-www-form-urlencoded", encode(params), null,
                new OpenCmsClient.Answer() {
                    @Override
                    public void onData(String data) {
                        T entity;
                        try {
                            entity = cls == String.class ? cls.cast(data) : JSON.parseObject(data, cls);
                        } catch (RuntimeException e) {
                            subscriber.onFailure(e.getMessage());
                            return;
                        }
                        subscriber.onSuccess(entity);
                    }

                    @Override
                    public void onError(String message) {
                        subscriber.onFailure(message);
                    }
                }).execute();
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
