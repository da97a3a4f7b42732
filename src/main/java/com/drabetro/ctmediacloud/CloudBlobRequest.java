package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.data.CmsSubscriber;

import java.util.Collections;

/**
 * The client generation's requests: JSON bodies to the same CMS server, with the logged-in
 * user's token in the "token" header.
 */
public class CloudBlobRequest {

    private static CloudBlobRequest instance;

    private String token = "";

    public static synchronized CloudBlobRequest getInstance() {
        if (instance == null) {
            instance = new CloudBlobRequest();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    /** Posts json to path; the answer's data is handed over as cls (String: the raw JSON). */
    public <T> OpenCmsClient postJsonData(String path, String json, Class<T> cls, final CmsSubscriber<T> subscriber) {
        return new OpenCmsClient(CTMediaCloudRequest.getBaseUrl() + path, "application/json", json,
                Collections.singletonMap("token", token), new OpenCmsClient.Answer() {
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
}
