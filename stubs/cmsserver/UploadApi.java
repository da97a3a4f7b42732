/*
 * Part of the CMS server stand-in: files uploaded by logged-in members. "/upload" takes a file's
 * "name" and Base64 "data", stores it and answers its address, where "/upload/file" serves it back.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class UploadApi {

    /** The stored files: id, name, memberId, data (bytes). */
    public final List<JSONObject> files = new ArrayList<>();

    public UploadApi(CmsServer server) {
        server.route("/upload", request -> {
            JSONObject file = new JSONObject(true);
            file.put("memberId", server.members.current(request).getString("id"));
            file.put("data", Base64.getDecoder().decode(request.require("data")));
            file.put("name", request.param("name"));
            file.put("id", String.valueOf(files.size() + 1));
            files.add(file);
            return server.baseUrl() + "/upload/file?id=" + file.getString("id");
        });
        server.route("/upload/file", request -> {
            for (JSONObject file : files) {
                if (file.getString("id").equals(request.param("id"))) {
                    return file.get("data");
                }
            }
            throw new CmsServer.ApiException("no such file");
        });
    }
}
