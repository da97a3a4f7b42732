package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.data.CmsSubscriber;

/** The client generation's requests: JSON bodies posted to the same CMS server. */
public class CloudBlobRequest {

    private static CloudBlobRequest instance;

    public static synchronized CloudBlobRequest getInstance() {
        if (instance == null) {
            instance = new CloudBlobRequest();
        }
        return instance;
    }

    /** Posts json to path; the answer's data is handed over as cls (String: the raw JSON). */
    public <T> OpenCmsClient postJsonData(String path, String json, Class<T> cls, final CmsSubscriber<T> subscriber) {
        return new OpenCmsClient(CTMediaCloudRequest.getBaseUrl() + path, "application/json", json, null,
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
}
