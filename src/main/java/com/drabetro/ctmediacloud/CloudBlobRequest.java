package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.data.CmsSubscriber;

import java.util.Collections;

/** The client generation's requests: JSON bodies posted to the same CMS server, with the member's token once set. */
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

    /** Posts json to path; the answer's data is handed over as cls (String: the raw JSON); a null subscriber ignores it. */
    public <T> OpenCmsClient postJsonData(String path, String json, Class<T> cls, final CmsSubscriber<T> subscriber) {
        return new OpenCmsClient(CTMediaCloudRequest.getBaseUrl() + path, "application/json", json,
                token == null ? null : Collections.singletonMap("token", token), new OpenCmsClient.Answer() {
                    @Override
                    public void onData(String data) {
                        if (subscriber == null) {
                            return;
                        }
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
                        if (subscriber != null) {
                            subscriber.onFailure(message);
                        }
                    }
                }).execute();
    }
}
