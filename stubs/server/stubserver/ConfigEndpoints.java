// Part of the stand-in backend (stubs/server); not the real server. Launch config, the environment list,
// traffic-log events and the Qiniu upload token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ConfigEndpoints {
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/config", req -> {
            // issue_url names a page of this server by its path; the app gets the page's full address
            JsonObject config = store.first("launch_config").deepCopy();
            if (config.get("issue_url").getAsString().startsWith("/")) config.addProperty("issue_url", req.origin() + config.get("issue_url").getAsString());
            return config;
        });
        // The list DevSettingActivity fetches from http://config.example/api_config.json (reached through the JVM's http proxy setting).
        server.get("/api_config.json", req -> {
            JsonObject self = new JsonObject();
            self.addProperty("apiName", "stand-in");
            self.addProperty("baseUrl", server.baseUrl());
            self.addProperty("passport", server.passportUrl());
            JsonArray list = new JsonArray();
            list.add(self);
            return list;
        });
        server.post("/netflow/client/netflow_trace", req -> store.add("netflow_trace", req.json()));
        server.get("/api/qiniu-token", req -> {
            JsonObject config = new JsonObject();
            config.addProperty("Domain", req.origin() + "/files/");
            config.addProperty("Bucket", "mlgb");
            // The SDK reads the token as access key, signature and the url-safe Base64 of a policy with scope and deadline.
            String policy = "{\"scope\":\"mlgb\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            config.addProperty("Token", "stand-in:upload-" + store.nextId() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            config.addProperty("Prefix", "type" + req.param("PrefixType") + "/");
            return config;
        });
        // Qiniu's form upload (the SDK's upload host is pointed here by the system property mlgb.qiniu.upload.url).
        server.post("/qiniu/", req -> {
            Map<String, byte[]> parts = req.multipart();
            String key = new String(parts.get("key"), StandardCharsets.UTF_8);
            JsonObject file = new JsonObject();
            file.addProperty("key", key);
            file.addProperty("size", parts.get("file").length);
            store.add("upload", file);
            FILES.put(key, parts.get("file"));
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("hash", Integer.toHexString(Arrays.hashCode(parts.get("file"))));
            return answer;
        });
        server.get("/files/{key}", req -> {
            byte[] bytes = FILES.get(req.param("key"));
            if (bytes == null) throw new StubServer.HttpError(404, "no file " + req.param("key"));
            return new StubServer.Raw("application/octet-stream", bytes);
        });
    }
}
