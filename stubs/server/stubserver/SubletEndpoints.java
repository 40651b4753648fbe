// Part of the stand-in backend (stubs/server); not the real server. Sublets: community search, a normal
// listing (published once its owner passed the identity check), the one-key sublet of a rented room (the user's contracts
// in effect, seed kind "contract"; the owner's taken-down listing of the room goes back up), the identity check, and the
// owner's list with its actions. Kept: kind "sublet" (status 0 waiting for the identity check, 1 published, 2 taken
// down, 4 deleted) and kind "identity".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SubletEndpoints {
    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/sublet/communities", req -> {
            String words = req.param("words") == null ? "" : req.param("words");
            JsonArray list = new JsonArray();
            for (JsonObject c : store.where("community", "city_id", req.param("city_id"))) {
                if (!c.get("community").getAsString().contains(words)) continue;
                JsonObject info = new JsonObject();
                info.add("id", c.get("community_id"));
                info.add("name", c.get("community"));
                info.addProperty("address", c.get("district").getAsString() + c.get("sub_district").getAsString());
                list.add(info);
            }
            return list;
        });
        server.post("/api/v1/sublet/normal", req -> {
            String user = req.user();
            JsonObject body = req.json();
            JsonObject community = store.find("community", "community_id", body.get("community_id").getAsString());
            if (community == null) throw new StubServer.HttpError(404, "小区不存在");
            JsonObject config = store.first("launch_config").getAsJsonObject("sublet_config");
            double price = body.get("price").getAsDouble();
            if (price < config.get("min_price").getAsDouble() || price > config.get("max_price").getAsDouble()) {
                throw new StubServer.HttpError(400, "租金超出范围");
            }
            if (!body.has("cover") || body.get("cover").getAsString().isEmpty()) throw new StubServer.HttpError(400, "请上传图片");
            boolean verified = verified(store, user);
            long id = store.nextId();
            JsonObject sublet = body.deepCopy();
            sublet.addProperty("sublet_id", "s" + id);
            sublet.addProperty("room_id", "sr" + id);
            sublet.addProperty("house_id", "sh" + id);
            sublet.addProperty("title", community.get("community").getAsString() + " " + body.get("house_number").getAsString());
            sublet.add("name", community.get("sub_district"));
            sublet.addProperty("is_uoko_room", false);
            sublet.addProperty("current_status", verified ? 1 : 0);
            add(store, user, sublet);
            JsonObject result = new JsonObject();
            result.addProperty("need_auth", !verified);
            result.addProperty("sublet_id", "s" + id);
            return result;
        });
        server.post("/api/v1/sublet/auth", req -> {
            String user = req.user();
            JsonObject body = req.json();
            String card = body.has("idcard_no") ? body.get("idcard_no").getAsString() : "";
            if (!card.matches("\\d{17}[\\dXx]")) throw new StubServer.HttpError(400, "身份证号有误");
            if (!body.has("image") || body.get("image").getAsString().isEmpty()) throw new StubServer.HttpError(400, "请拍摄照片");
            JsonObject identity = body.deepCopy();
            identity.addProperty("user", user);
            store.add("identity", identity);
            store.find("user", "id", user).addProperty("idCard_status", 1);
            for (JsonObject sublet : store.where("sublet", "user", user)) {
                if (sublet.get("current_status").getAsInt() == 0) sublet.addProperty("current_status", 1);
            }
            return true;
        });
        server.post("/api/v1/sublet/tenant", req -> {
            String user = req.user();
            JsonObject body = req.json();
            JsonObject contract = null;
            for (JsonObject c : store.where("contract", "user", user)) {
                if (c.get("room_id").equals(body.get("room_id")) && c.get("contract_status").getAsInt() == 5) contract = c;
            }
            if (contract == null) throw new StubServer.HttpError(400, "没有生效中的合同");
            JsonObject listed = subletOf(store, contract.get("room_id").getAsString());
            if (listed != null && listed.get("user").getAsString().equals(user) && listed.get("current_status").getAsInt() == 2) {
                listed.add("declaration", body.get("declaration"));
                listed.addProperty("current_status", 1);
                listed.addProperty("publish_time", System.currentTimeMillis() / 1000);
                return true;
            }
            if (listed != null) throw new StubServer.HttpError(400, "该房间已转租");
            JsonObject sublet = new JsonObject();
            sublet.addProperty("sublet_id", "s" + store.nextId());
            for (String field : new String[]{"house_id", "room_id", "cover"}) sublet.add(field, contract.get(field));
            sublet.add("title", contract.get("address"));
            sublet.add("name", contract.get("room_name"));
            sublet.add("price", contract.get("rental"));
            sublet.addProperty("area", 0);
            sublet.add("declaration", body.get("declaration"));
            sublet.addProperty("is_uoko_room", true);
            sublet.addProperty("current_status", 1);
            add(store, user, sublet);
            return true;
        });
        server.post("/api/v1/sublet/status", req -> {
            JsonObject sublet = mine(store, req.user(), req.json());
            int target = req.json().get("target_status").getAsInt();
            if (target != 1 && target != 2 && target != 4) throw new StubServer.HttpError(400, "操作无效");
            if (target == 1 && !verified(store, sublet.get("user").getAsString())) throw new StubServer.HttpError(400, "请先完成身份认证");
            sublet.addProperty("current_status", target);
            return true;
        });
        server.post("/api/v1/sublet/refresh", req -> {
            JsonObject sublet = mine(store, req.user(), req.json());
            if (sublet.get("current_status").getAsInt() != 1) return false;
            sublet.addProperty("publish_time", System.currentTimeMillis() / 1000);
            return true;
        });
        server.get("/api/v1/sublet/waiting-list", req -> {
            String user = req.user();
            JsonArray items = new JsonArray();
            for (JsonObject c : store.where("contract", "user", user)) {
                if (c.get("contract_status").getAsInt() != 5) continue;
                JsonObject room = new JsonObject();
                room.add("title", c.get("address"));
                room.add("name", c.get("room_name"));
                for (String field : new String[]{"cover", "house_id", "room_id"}) room.add(field, c.get(field));
                room.addProperty("is_sublet_room", subletOf(store, c.get("room_id").getAsString()) != null);
                items.add(room);
            }
            boolean normal = false;
            for (JsonObject s : store.where("sublet", "user", user)) {
                normal |= !s.get("is_uoko_room").getAsBoolean() && s.get("current_status").getAsInt() != 4;
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            result.addProperty("has_normal_sublet", normal);
            return result;
        });
        server.get("/api/v1/sublet/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : store.where("sublet", "user", req.user())) {
                int status = s.get("current_status").getAsInt();
                if (status == 4) continue;
                JsonObject item = s.deepCopy();
                JsonArray actions = new JsonArray();
                if (status == 0) actions.add(0);
                if (status == 1) actions.add(5);
                if (status == 1) actions.add(2);
                if (status == 2) actions.add(s.get("is_uoko_room").getAsBoolean() ? 3 : 1);
                if (status != 1) actions.add(4);
                item.add("oper_list", actions);
                item.addProperty("action_name", status == 0 ? "待认证" : status == 1 ? "转租中" : "已下架");
                list.add(item);
            }
            return list;
        });
    }

    private static boolean verified(Store store, String user) {
        JsonElement status = store.find("user", "id", user).get("idCard_status");
        return status != null && !status.isJsonNull() && status.getAsInt() == 1;
    }

    private static void add(Store store, String user, JsonObject sublet) {
        sublet.addProperty("user", user);
        sublet.addProperty("publish_time", System.currentTimeMillis() / 1000);
        store.add("sublet", sublet);
    }

    /** The sublet of a room that is not deleted, or null. */
    private static JsonObject subletOf(Store store, String roomId) {
        for (JsonObject s : store.where("sublet", "room_id", roomId)) if (s.get("current_status").getAsInt() != 4) return s;
        return null;
    }

    private static JsonObject mine(Store store, String user, JsonObject body) {
        JsonObject sublet = store.find("sublet", "sublet_id", body.get("sublet_id").getAsString());
        if (sublet == null || !sublet.get("user").getAsString().equals(user)) throw new StubServer.HttpError(404, "转租不存在");
        return sublet;
    }
}
