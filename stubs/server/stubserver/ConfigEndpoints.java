// Part of the stand-in backend (stubs/server); not the real server. Launch config, the environment list,
// traffic-log events and the Qiniu upload token (jobs J05-J07).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ConfigEndpoints {
    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/config", req -> store.first("launch_config"));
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
            config.addProperty("Token", "upload-" + store.nextId());
            config.addProperty("Prefix", "type" + req.param("PrefixType") + "/");
            return config;
        });
    }
}
