/*
 * Stand-in for the CMS server that the app's request classes talk to (CTMediaCloudRequest,
 * CloudBlobRequest and the client requests). It is a small working server on the JDK's
 * com.sun.net.httpserver with in-memory state: each endpoint does its real work on that state.
 * Start it with `mvn -q compile exec:java -Dexec.mainClass=cmsserver.CmsServer` (port 8990);
 * tests start it in-process on a free port.
 *
 * Every answer is JSON: {"state":true,"data":...} or {"state":false,"message":"..."}, except a
 * stored file (data that is a byte[]), which is sent as it is.
 * Requests carry form or query parameters, or a JSON body; "token" (parameter or header)
 * names the member a client request comes from.
 */
package cmsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CmsServer {

    public static final int DEFAULT_PORT = 8990;

    /** One endpoint: returns the answer's data, or throws ApiException for a refusal. */
    public interface Api {
        Object handle(Request request) throws ApiException;
    }

    /** A refusal with the message the app shows. */
    public static class ApiException extends Exception {
        public ApiException(String message) {
            super(message);
        }
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public JSONObject json = new JSONObject();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json.containsKey(name)) {
                value = json.getString(name);
            }
            return value;
        }

        /** The url made whole with the host asked when it is a path on this server. */
        public String whole(String url) {
            return url != null && url.startsWith("/") ? "http://" + headers.get("host") + url : url;
        }

        public String require(String name) throws ApiException {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiException("missing " + name);
            }
            return value;
        }

        public int intParam(String name, int def) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            String token = param("token");
            return token != null ? token : headers.get("token");
        }
    }

    /** Members of both app generations, shared by every endpoint. */
    public final Members members = new Members();
    public final SiteApi site;
    public final StatApi stat;
    public final LiveApi live;
    public final SpecialApi special;
    private final Map<String, Api> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    public final NavigationApi navigation;
    public final VideoApi videos;
    public final LoginApi loginApi;
    public final InviteApi invite;
    public final UploadApi uploads;

    /** Registers every endpoint group; each keeps its own state beside the shared members. */
    public CmsServer() {
        site = new SiteApi(this);
        new MemberApi(this);
        navigation = new NavigationApi(this);
        videos = new VideoApi(this);
        new InteractApi(this);
        loginApi = new LoginApi(this);
        invite = new InviteApi(this);
        stat = new StatApi(this);
        live = new LiveApi(this);
        special = new SpecialApi(this);
        uploads = new UploadApi(this);
    }

    public CmsServer route(String path, Api api) {
        routes.put(path, api);
        return this;
    }

    /** The endpoint at path. */
    public Api api(String path) {
        return routes.get(path);
    }

    public CmsServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.body = readAll(exchange.getRequestBody());
        String type = String.valueOf(request.headers.get("content-type"));
        if (type.contains("json") && request.body.length > 0) {
            request.json = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        JSONObject answer = new JSONObject();
        int status = 200;
        byte[] out = null;
        Api api = routes.get(request.path);
        if (api == null) {
            status = 404;
            answer.put("state", false);
            answer.put("message", "no such endpoint: " + request.path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = api.handle(request);
                }
                answer.put("state", true);
                answer.put("data", data);
                if (data instanceof byte[]) {
                    out = (byte[]) data;
                }
            } catch (ApiException e) {
                answer.put("state", false);
                answer.put("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer.put("state", false);
                answer.put("message", String.valueOf(e));
            }
        }
        exchange.getResponseHeaders().add("Content-Type", out != null ? "application/octet-stream" : "application/json; charset=utf-8");
        if (out == null) {
            out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        CmsServer server = new CmsServer().start(port);
        System.out.println("CMS server stand-in listening on " + server.baseUrl());
    }
}
