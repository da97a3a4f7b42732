package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.Collections;

/**
 * The client generation's requests: JSON bodies posted to the CMS server (base URL as for
 * CTMediaCloudRequest), carrying the member's token once it is set.
 */
public class CloudBlobRequest {

    private static CloudBlobRequest instance;
    private String token;

    public static synchronized CloudBlobRequest getInstance() {
        if (instance == null) {
            instance = new CloudBlobRequest();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Posts json to path; the answer's data is parsed as cls. A null subscriber ignores the answer. */
    public <T> OpenCmsClient postJsonData(String path, String json, Class<T> cls, CmsSubscriber<T> subscriber) {
        return new OpenCmsClient(CTMediaCloudRequest.getBaseUrl() + path, "application/json", json,
                token == null ? null : Collections.singletonMap("token", token), new OpenCmsClient.Answer() {
                    @Override
                    public void onData(String data) {
                        if (subscriber != null) {
                            subscriber.onSuccess(cls == String.class ? cls.cast(data) : JSON.parseObject(data, cls));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (subscriber != null) {
                            subscriber.onFailure(message);
                        }
                    }
                }).execute();
    }
}
