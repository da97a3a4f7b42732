/*
 * Sends JSON bodies with the current token in a header, reusing CTMediaCloudRequest's base URL and
 * its answer handling. The token is one field of the shared instance, so every later request
 * carries whatever setToken stored last.
 */
package com.drabetro.ctmediacloud;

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
        // Null becomes "", so the header is still sent, with an empty value.
        this.token = token == null ? "" : token;
    }

    /** Posts json to path; the answer's data is parsed as cls (kept as text for String); with no subscriber it is not read. */
    public <T> OpenCmsClient postJsonData(String path, String json, Class<T> cls, CmsSubscriber<T> subscriber) {
        return new OpenCmsClient(CTMediaCloudRequest.getBaseUrl() + path, "application/json", json,
                Collections.singletonMap("token", token), CTMediaCloudRequest.answer(cls, subscriber)).execute();
    }
}
