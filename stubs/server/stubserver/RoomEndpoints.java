// Part of the stand-in backend (stubs/server); not the real server. Room detail, favourites, viewing bookings and the
// find-a-room guider. The detail is made from the room record (seed kind "room"), its extras (kind
// "room_detail": galleries and amenity ids), the other rooms of its flat, rooms of the same city as recommendations and
// the pay methods (kind "payment_solution"). Kept: stars (kind "star"), bookings (kind "reservation"; plan_time posted
// in seconds, listed in milliseconds), guider requests (kind "guider_report").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class RoomEndpoints {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24 * 3600;

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/rooms/{guid}", req -> detail(store, req.param("guid"), signedIn(req)));
        server.post("/api/v1/rooms/{guid}/star", req -> {
            String user = req.user();
            String room = room(store, req.param("guid")).get("id").getAsString();
            JsonObject star = null;
            for (JsonObject s : store.where("star", "room_id", room)) if (s.get("user").getAsString().equals(user)) star = s;
            if (star != null) store.remove("star", star);
            else {
                star = new JsonObject();
                star.addProperty("user", user);
                star.addProperty("room_id", room);
                star.addProperty("time", store.nextId());
                store.add("star", star);
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", store.where("star", "room_id", room).size());
            return result;
        });
        server.get("/api/v1/user/stars/room", req -> {
            List<JsonObject> stars = store.where("star", "user", req.user());
            int page = Math.max(1, Integer.parseInt(req.param("page") == null ? "1" : req.param("page")));
            JsonArray data = new JsonArray();
            for (int i = stars.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && data.size() < PAGE_SIZE; i--) {
                JsonObject room = store.find("room", "id", stars.get(i).get("room_id").getAsString());
                if (room != null) data.add(room);
            }
            JsonObject result = new JsonObject();
            result.addProperty("page", page);
            result.addProperty("page_size", PAGE_SIZE);
            result.addProperty("total_count", stars.size());
            result.addProperty("page_count", (stars.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            result.add("data", data);
            return result;
        });
        server.post("/api/v1/reservation/room", req -> {
            String user = req.user();
            JsonObject body = req.json();
            JsonObject room = room(store, text(body, "room_id"));
            if (text(body, "name").isEmpty() || text(body, "phone").isEmpty()) throw new StubServer.HttpError(400, "请填写姓名和电话");
            long now = System.currentTimeMillis() / 1000, plan = body.has("plan_time") ? body.get("plan_time").getAsLong() : 0;
            if (plan < now - DAY || plan > now + 31 * DAY) throw new StubServer.HttpError(400, "请选择30天内的看房日期");
            JsonObject booking = body.deepCopy();
            booking.addProperty("user", user);
            booking.addProperty("create_time", now);
            booking.addProperty("state", 1);
            booking.addProperty("room_id", room.get("id").getAsString());
            store.add("reservation", booking);
            JsonObject result = new JsonObject();
            result.addProperty("success_msg", "预约成功");
            result.addProperty("tip_msg", "管家会在24小时内联系您确认看房时间");
            return result;
        });
        server.get("/api/v1/reservation/room/list", req -> {
            JsonArray list = new JsonArray();
            String phone = store.first("launch_config").get("service_num").getAsString();
            for (JsonObject booking : store.where("reservation", "user", req.user())) {
                JsonObject room = store.find("room", "id", booking.get("room_id").getAsString());
                JsonObject item = booking.deepCopy();
                item.addProperty("plan_time", booking.get("plan_time").getAsLong() * 1000);
                item.addProperty("room_name", room.get("title").getAsString());
                item.add("room_image", room.get("cover"));
                item.add("price", room.get("price"));
                item.addProperty("address", room.get("community").getAsString() + " " + room.get("sub_district").getAsString());
                item.addProperty("is_rented", room.get("state").getAsInt() != 1);
                item.addProperty("steward_phone", phone);
                item.add("lat", room.get("lat"));
                item.add("lng", room.get("lng"));
                list.add(item);
            }
            return list;
        });
        server.post("/api/v1/reservation/guider", req -> {
            JsonObject body = req.json();
            String phone = text(body, "phone");
            if (text(body, "name").isEmpty() || !phone.matches("1\\d{10}")) throw new StubServer.HttpError(400, "请填写姓名和正确的手机号");
            store.add("guider_report", body.deepCopy());
            JsonObject result = new JsonObject();
            result.addProperty("success_msg", "提交成功：找房顾问会尽快打电话给您");
            result.addProperty("tip_msg", "请保持电话畅通");
            return result;
        });
    }

    private static String signedIn(StubServer.Req req) {
        try {
            return req.user();
        } catch (StubServer.HttpError e) {
            return null;
        }
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject room(Store store, String id) {
        JsonObject room = store.find("room", "id", id);
        if (room == null) throw new StubServer.HttpError(404, "房间不存在");
        return room;
    }

    /** The amenities of the given ids, named as the launch config's room icons. */
    private static JsonArray amenities(Store store, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonElement icon : store.first("launch_config").getAsJsonArray("room_icons")) {
                if (icon.getAsJsonObject().get("id").getAsInt() != id.getAsInt()) continue;
                JsonObject amenity = new JsonObject();
                amenity.add("id", id);
                amenity.add("name", icon.getAsJsonObject().get("name"));
                amenity.add("icon", icon.getAsJsonObject().get("icon_url"));
                out.add(amenity);
            }
        }
        return out;
    }

    static JsonObject detail(Store store, String id, String user) {
        JsonObject room = room(store, id);
        JsonObject detail = room.deepCopy();
        JsonObject extra = store.find("room_detail", "room_id", id);
        JsonObject galleries = new JsonObject();
        if (extra != null && extra.has("galleries")) galleries = extra.getAsJsonObject("galleries");
        else if (!room.get("cover").getAsString().isEmpty()) {
            JsonArray covers = new JsonArray();
            covers.add(room.get("cover"));
            galleries.add("房间", covers);
        }
        detail.add("galleries", galleries);
        detail.add("amenities", amenities(store, extra == null ? null : extra.get("amenities")));
        detail.add("house_amenities", amenities(store, extra == null ? null : extra.get("house_amenities")));
        for (String count : new String[]{"living_rooms", "bathrooms"}) if (!detail.has(count)) detail.addProperty(count, 1);
        JsonObject urls = store.first("launch_config").getAsJsonObject("room_detail_urls");
        detail.add("brand_question_url", urls.get("brand_question_url"));
        detail.add("brand_service_url", urls.get("brand_service_url"));
        detail.addProperty("share_desc", room.get("title").getAsString());
        detail.addProperty("is_sublet", false);
        detail.addProperty("tenancy", 1);
        boolean starred = false;
        for (JsonObject s : store.where("star", "room_id", id)) starred |= s.get("user").getAsString().equals(user);
        detail.addProperty("is_star", starred);
        JsonArray others = new JsonArray();
        for (JsonObject other : store.where("room", "house_id", room.get("house_id").getAsString())) {
            if (other.get("id").getAsString().equals(id)) continue;
            JsonObject o = new JsonObject();
            for (String field : new String[]{"id", "name", "area", "tags", "price", "is_pre"}) o.add(field, other.get(field));
            o.addProperty("direction", "");
            o.add("background", other.get("cover"));
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "0");
            entry.add("room", o);
            others.add(entry);
        }
        detail.add("other_rooms", others);
        JsonArray recommend = new JsonArray();
        for (JsonObject other : store.where("room", "city_id", room.get("city_id").getAsString())) {
            if (recommend.size() >= 3 || other.get("house_id").equals(room.get("house_id"))) continue;
            JsonObject r = other.deepCopy();
            r.remove("commuting"); // a recommended room's commuting is one text, not the list a room keeps
            recommend.add(r);
        }
        detail.add("recommend_rooms", recommend);
        JsonArray pay = new JsonArray();
        for (JsonObject solution : store.all("payment_solution")) pay.add(solution);
        detail.add("payment_solutions", pay);
        return detail;
    }
}
