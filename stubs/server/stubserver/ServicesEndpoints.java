// Part of the stand-in backend (stubs/server); not the real server. Tenant services: the signed-in tenant's
// rooms ("tenant_room"), housekeeper and repair requests kept as "service_order", the SMS check of a move-out, the mall's
// services ("mall_item") and their trades ("mall_trade"), and the door locks of the tenant's rooms ("lock").
// No payment app can be reached, so a charge leaves its trade unpaid and answers false.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class ServicesEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/my-room/services", req -> {
            List<JsonObject> orders = store.where("service_order", "user", req.user());
            Collections.reverse(orders);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject order : orders) items.add(without(order, "progresses"));
            return req.page(items, 20);
        });
        server.get("/api/v1/my-room/detail", req -> own(store, "service_order", req.param("id"), req.user()));
        // The launch config's issue_url, the common questions of a service's progress: a plain page
        server.get("/issues", req -> ContractEndpoints.page("常见问题"));
        server.get("/api/v1/my-room/steward", req -> {
            JsonObject info = rooms(store, req.user());
            JsonArray categories = new JsonArray();
            store.all("steward_category").forEach(categories::add);
            info.add("categories", categories);
            return info;
        });
        server.post("/api/v1/my-room/steward", req -> {
            JsonObject body = req.json();
            JsonObject room = room(store, req.user(), body);
            JsonObject category = store.find("steward_category", "id", text(body, "category_id"));
            if (category == null) throw new StubServer.HttpError(400, "请选择服务类型");
            if (body.get("apply_date") == null || body.get("apply_date").isJsonNull()) throw new StubServer.HttpError(400, "请选择上门时间");
            JsonObject order = order(store, req.user(), body, room, 2, "管家服务", category.get("name").getAsString());
            order.addProperty("plan_start_time", body.get("apply_date").getAsLong());
            return true;
        });
        server.get("/api/v1/my-room/repair", req -> {
            JsonObject info = rooms(store, req.user());
            JsonArray areas = new JsonArray();
            for (JsonObject area : store.all("repair_area")) areas.add(area.get("name"));
            info.add("repair_areas", areas);
            JsonArray categories = new JsonArray();
            store.all("repair_category").forEach(categories::add);
            info.add("categories", categories);
            return info;
        });
        server.post("/api/v1/my-room/repair", req -> {
            JsonObject body = req.json();
            JsonObject room = room(store, req.user(), body);
            String category = categoryName(store.all("repair_category"), text(body, "category_id"));
            if (category == null) throw new StubServer.HttpError(400, "请选择报修位置");
            if (text(body, "repair_area").isEmpty()) throw new StubServer.HttpError(400, "请选择报修区域");
            order(store, req.user(), body, room, 1, "在线报修", category);
            return true;
        });
        // The move-out SMS check: a token, then a code to the tenant's own phone, then the check of the code.
        server.get("/api/sms-verifycode-token", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("user", req.user());
            token.addProperty("codeType", req.param("codeType"));
            token.addProperty("token", UUID.randomUUID().toString());
            return store.add("sms_token", token).get("token").getAsString();
        });
        server.get("/api/sms-verifycode", req -> {
            JsonObject token = last(store.where("sms_token", "user", req.user()), req.param("codeType"));
            if (token == null || !token.get("token").getAsString().equals(req.param("token"))) {
                throw new StubServer.HttpError(400, "验证码发送失败，请重试");
            }
            store.remove("sms_token", token);
            String phone = store.find("user", "id", req.user()).get("phone").getAsString();
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("codeType", req.param("codeType"));
            sms.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
            sms.addProperty("time", System.currentTimeMillis());
            store.add("sms", sms);
            // The code is only printed to standard output and kept among the "sms" records; no
            // text message reaches the phone, although the answer still says the code was sent.
            System.out.println("stand-in SMS to " + phone + ": " + sms.get("code").getAsString());
            return "验证码已发送";
        });
        server.get("/api/sms-verifycode-is-correct", req -> {
            String phone = store.find("user", "id", req.user()).get("phone").getAsString();
            JsonObject sms = last(store.where("sms", "phone", phone), req.param("codeType"));
            return sms != null && sms.get("code").getAsString().equals(req.param("verifyCode"));
        });
        server.get("/api/v1/mall/items/{id}", req -> {
            JsonObject item = store.find("mall_item", "id", req.param("id"));
            if (item == null) throw new StubServer.HttpError(404, "服务不存在");
            return item;
        });
        server.post("/api/v1/mall/items/{id}", req -> {
            JsonObject item = store.find("mall_item", "id", req.param("id"));
            if (item == null) throw new StubServer.HttpError(404, "服务不存在");
            JsonObject trade = item.deepCopy();
            trade.addProperty("id", "t" + store.nextId());
            trade.addProperty("user", req.user());
            trade.addProperty("status", 0);
            trade.addProperty("status_desc", "待支付");
            trade.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
            store.add("mall_trade", trade);
            return false;
        });
        server.get("/api/v1/mall/trades", req -> {
            List<JsonObject> trades = store.where("mall_trade", "user", req.user());
            Collections.reverse(trades);
            return req.page(trades, 20);
        });
        server.get("/api/v1/mall/trades/{id}", req -> own(store, "mall_trade", req.param("id"), req.user()));
        server.get("/api/v1/blueth-lock/list", req -> {
            JsonArray locks = new JsonArray();
            store.where("lock", "user", req.user()).forEach(locks::add);
            return locks;
        });
    }

    /** The tenant's phone and rooms, as the housekeeper and repair forms read them. */
    private static JsonObject rooms(Store store, String user) {
        JsonObject info = new JsonObject();
        info.add("phone", store.find("user", "id", user).get("phone"));
        JsonArray rooms = new JsonArray();
        store.where("tenant_room", "user", user).forEach(rooms::add);
        info.add("rooms", rooms);
        return info;
    }

    private static JsonObject room(Store store, String user, JsonObject body) {
        for (JsonObject room : store.where("tenant_room", "user", user)) {
            if (room.get("contract_id").getAsString().equals(text(body, "contract_id"))) return room;
        }
        throw new StubServer.HttpError(400, "请选择房间");
    }

    /** Keeps a new request, waiting to be taken, with the form as sent. */
    private static JsonObject order(Store store, String user, JsonObject body, JsonObject room, int type, String typeDesc, String category) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = body.deepCopy();
        order.addProperty("id", "s" + store.nextId());
        order.addProperty("user", user);
        order.addProperty("service_no", "FW" + now);
        order.addProperty("service_type", type);
        order.addProperty("service_type_desc", typeDesc);
        order.addProperty("category_name", category);
        order.addProperty("address", room.get("house_info").getAsString());
        order.addProperty("create_time", now);
        order.addProperty("service_status", 1);
        order.addProperty("service_status_desc", "待接单");
        order.addProperty("is_from_system", false);
        if (!order.has("remark") || order.get("remark").isJsonNull()) order.addProperty("remark", "");
        JsonObject progress = new JsonObject();
        progress.addProperty("progress", "已提交申请");
        progress.addProperty("progress_time", now);
        JsonArray progresses = new JsonArray();
        progresses.add(progress);
        order.add("progresses", progresses);
        return store.add("service_order", order);
    }

    /** The name of the category with this id, at any depth of the tree. */
    private static String categoryName(List<JsonObject> categories, String id) {
        for (JsonObject category : categories) {
            if (category.get("id").getAsString().equals(id)) return category.get("name").getAsString();
            List<JsonObject> subs = new ArrayList<>();
            for (JsonElement sub : category.getAsJsonArray("subs")) subs.add(sub.getAsJsonObject());
            String name = categoryName(subs, id);
            if (name != null) return name;
        }
        return null;
    }

    private static JsonObject own(Store store, String kind, String id, String user) {
        JsonObject record = store.find(kind, "id", id);
        if (record == null || !record.get("user").getAsString().equals(user)) throw new StubServer.HttpError(404, "记录不存在");
        return record;
    }

    private static JsonObject last(List<JsonObject> records, String codeType) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("codeType").getAsString().equals(codeType)) return records.get(i);
        }
        return null;
    }

    private static JsonObject without(JsonObject record, String field) {
        JsonObject copy = record.deepCopy();
        copy.remove(field);
        return copy;
    }

    private static String text(JsonObject body, String field) {
        JsonElement v = body.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
