/*
 * Runs one POST on a shared cached thread pool and hands the outcome to the main thread. run reads
 * the whole reply as a JSON object with a boolean "state" and takes "data" when it is true or
 * "message" when it is not; any exception, a malformed reply included, becomes an error carrying
 * its message. Delivery is posted to the main looper and is skipped if cancel was called first or
 * there is no Answer, so cancel stops the callback but not the network call.
 */
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request to the CMS server: it posts its body off the main thread and hands the answer's
 * "data" (as JSON text) or its message to the main thread, unless it was cancelled.
 */
public class OpenCmsClient {

    public interface Answer {
        void onData(String data);

        void onError(String message);
    }

    /**
     * A cached pool runs each concurrent request on its own thread and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String contentType;
    private final String body;
    private final Map<String, String> headers;
    private final Answer answer;
    /**
     * Written by cancel on the caller's thread and read when the result is delivered; volatile
     * makes that write visible across threads.
     */
    private volatile boolean cancelled;

    public OpenCmsClient(String url, String contentType, String body, Map<String, String> headers, Answer answer) {
        this.url = url;
        this.contentType = contentType;
        this.body = body;
        this.headers = headers;
        this.answer = answer;
    }

    public OpenCmsClient execute() {
        EXECUTOR.execute(this::run);
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void run() {
        String data = null;
        String error;
        try {
            JSONObject result = JSON.parseObject(post());
            // getBooleanValue reads a missing "state" as false.
            if (result.getBooleanValue("state")) {
                // The data value is taken as text; answer later parses it into the caller's type.
                data = result.getString("data");
                error = null;
            } else {
                error = result.getString("message");
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so a failure
            // never looks like success, which is signalled by a null error below.
            error = String.valueOf(e.getMessage());
        }
        final String finalData = data;
        final String finalError = error;
        MAIN.post(() -> {
            // Checked on the main thread at delivery time, so a cancel issued before the posted
            // runnable runs still suppresses the callback.
            if (cancelled || answer == null) {
                return;
            }
            if (finalError == null) {
                answer.onData(finalData);
            } else {
                answer.onError(finalError);
            }
        });
    }

    private String post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take 10 s and reading 20 s; a timeout throws and is reported as an error.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above are read from the error stream, so the server's JSON message
        // still reaches run; a non-JSON error page fails parsing and becomes an error.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Bytes are gathered until the end of the stream and decoded as UTF-8 only once all of
        // them are in, so multi-byte characters split across buffers stay whole.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
