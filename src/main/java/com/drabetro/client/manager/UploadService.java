/*
 * Reads a content uri fully into memory, Base64-encodes it into a JSON body with the file name,
 * and posts it to the upload endpoint. The callback hears begin, then either a failure or a single
 * progress of 100 followed by the returned url.
 */
package com.drabetro.client.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Uploads a file to the server, which stores it for the logged-in user and answers its address. */
public class UploadService {

    private final Context context;

    private UploadService(Context context) {
        this.context = context;
    }

    public static UploadService getInstance(Context context) {
        // Each call builds a new instance bound to the given context, and nothing is shared
        // between instances.
        return new UploadService(context);
    }

    /** Hears an upload's progress on the main thread. */
    public interface UploadCallback {
        void beginUpload();

        void onProgressUpdate(int progress);

        void uploadFinished(String url);

        void uploadFailed();
    }

    /** Sends the file at uri (its name and Base64 content in a JSON body). */
    public void resumeUpload(Uri uri, UploadCallback callback) {
        // beginUpload fires even if the read below fails, so callers always get a begin before any
        // failure.
        callback.beginUpload();
        JSONObject body = new JSONObject();
        body.put("name", uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
            body.put("data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            callback.uploadFailed();
            return;
        }
        CloudBlobRequest.getInstance().postJsonData("/upload", body.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String url) {
                // Progress is reported only once, at 100, because the body is sent in a single
                // request.
                callback.onProgressUpdate(100);
                callback.uploadFinished(url);
            }

            @Override
            public void onFailure(String message) {
                callback.uploadFailed();
            }
        });
    }
}
