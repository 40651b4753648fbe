// Part of the stand-in backend (stubs/server); not the real server. Electricity: the meters of the
// user's houses, a house's rooms and readings, splitting a bill (the solution preview), keeping a sharing, and the
// sharing records. Seed kind: electric_house {id, address, electric_no, electric_name, meter_no, is_self_pay,
// balance (the meter's balance at the last sharing), price (per kWh), last_sharing (seconds), rooms: [{room_id,
// room_name, user_id, checkin_timestamp, has_air_conditioning, air_conditioning_value, balance}]}; kept: electricity_sharing.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The solution preview and the kept sharing both run split, which takes the kWh-priced
 * air-conditioner costs off what the meter used and spreads the rest by days lived since the last
 * sharing. For example, a meter at 100 at the last sharing, a charge of 50 and a new reading of 90
 * give 60 used; with 20 of air conditioning in one room, the other 40 goes 10 and 30 to rooms
 * lived in 10 and 30 days. Keeping a sharing then writes the new room balances, air-conditioner
 * readings, meter balance and sharing date back into the house, so the next split starts from
 * them.
 */
final class ElectricityEndpoints {
    private static final long DAY = 86400;

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/my-room/electric-meters", req -> {
            String user = req.user();
            JsonArray meters = new JsonArray();
            for (JsonObject house : store.all("electric_house")) {
                if (room(house, "user_id", user) == null) continue;
                JsonObject meter = new JsonObject();
                for (String field : new String[]{"id", "address", "meter_no", "balance", "is_self_pay"}) meter.add(field, house.get(field));
                meter.add("update_time", house.get("last_sharing"));
                meters.add(meter);
            }
            return meters;
        });
        // ApiConfig.ELECTRIC_METER_URL, the self-pay page: a plain page, nothing gets paid
        server.get("/api/electric-meter", req -> ContractEndpoints.page("电费自缴"));
        server.get("/api/v1/houses/{id}/electricity", req -> {
            JsonObject house = house(store, req.param("id"), req.user());
            JsonObject info = new JsonObject();
            for (String field : new String[]{"electric_no", "electric_name", "meter_no", "rooms"}) info.add(field, house.get(field));
            return info;
        });
        server.post("/api/v1/electricity-sharing/solution", req -> split(store, req.json(), req.user()));
        server.post("/api/v1/electricity-sharing", req -> {
            JsonObject body = req.json();
            String user = req.user();
            JsonObject result = split(store, body, user);
            JsonObject house = house(store, houseId(body), user);
            // The flows the app set on the preview move balance between rooms (a surrender hands it to a roommate);
            // the record keeps each room's balance before the move, the room the balance after it
            for (JsonElement e : body.has("sharings") ? body.getAsJsonArray("sharings") : new JsonArray()) {
                JsonObject flow = e.getAsJsonObject();
                for (JsonElement s : result.getAsJsonArray("sharings")) {
                    JsonObject sharing = s.getAsJsonObject();
                    if (!sharing.get("room_id").equals(flow.get("room_id"))) continue;
                    for (String field : new String[]{"balance_flow_in", "balance_flow_out"}) sharing.add(field, flow.get(field));
                }
            }
            for (JsonElement s : result.getAsJsonArray("sharings")) {
                JsonObject sharing = s.getAsJsonObject(), room = room(house, "room_id", sharing.get("room_id").getAsString());
                room.addProperty("balance", round(num(sharing, "balance") + num(sharing, "balance_flow_in") - num(sharing, "balance_flow_out")));
                for (JsonElement e : body.getAsJsonArray("electrics")) {
                    if (e.getAsJsonObject().get("id").equals(room.get("room_id"))) room.addProperty("air_conditioning_value", Math.round(num(e.getAsJsonObject(), "value")));
                }
            }
            house.addProperty("balance", num(reading(body, 1), "value"));
            house.add("last_sharing", result.get("end_datestamp"));
            JsonObject record = new JsonObject();
            record.addProperty("id", "es" + store.nextId());
            record.addProperty("house_id", houseId(body));
            record.add("solution", body.get("solution"));
            record.add("name", result.get("name"));
            record.add("charge", result.get("charge"));
            record.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
            record.addProperty("created_time", LocalDate.now().toString());
            record.add("result", result);
            store.add("electricity_sharing", record);
            return result;
        });
        server.get("/api/v1/electricity-sharing", req -> {
            house(store, req.param("house_id"), req.user());
            List<JsonObject> records = store.where("electricity_sharing", "house_id", req.param("house_id"));
            int size = Integer.parseInt(req.param("page_size")), page = Integer.parseInt(req.param("page"));
            JsonArray data = new JsonArray();
            for (int i = records.size() - 1 - (page - 1) * size; i >= 0 && data.size() < size; i--) {
                JsonObject item = records.get(i).deepCopy();
                item.remove("result");
                data.add(item);
            }
            JsonObject list = new JsonObject();
            list.addProperty("page_size", size);
            list.addProperty("page", page);
            list.addProperty("total_count", records.size());
            list.addProperty("page_count", Math.max(1, (records.size() + size - 1) / size));
            list.add("data", data);
            return list;
        });
        server.get("/api/v1/electricity-sharing/{id}", req -> {
            JsonObject record = store.find("electricity_sharing", "id", req.param("id"));
            if (record == null) throw new StubServer.HttpError(404, "分摊记录不存在");
            house(store, record.get("house_id").getAsString(), req.user());
            return record.get("result");
        });
    }

    /**
     * Splits what the meter used since the last sharing: each room pays its air conditioner's kWh at the house's price,
     * and the rest goes by the days each room was lived in. Solution 1 (a charge) adds the charge to the payer's room;
     * solution 2 (a surrender) only settles.
     */
    private static JsonObject split(Store store, JsonObject body, String user) {
        JsonObject house = house(store, houseId(body), user);
        int solution = body.get("solution").getAsInt();
        double charge = solution == 1 ? num(body, "charge") : 0;
        if (solution == 1 && charge <= 0) throw new StubServer.HttpError(400, "请输入充值金额");
        long end, start = house.get("last_sharing").getAsLong();
        try {
            end = LocalDate.parse(body.get("sharing_date").getAsString(), DateTimeFormatter.ofPattern("yyyy/MM/dd")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            throw new StubServer.HttpError(400, "日期格式不对");
        }
        if (end <= start) throw new StubServer.HttpError(400, "日期须晚于上次分摊");
        double used = num(house, "balance") + charge - num(reading(body, 1), "value"), acTotal = 0;
        long dayTotal = 0;
        List<JsonObject> sharings = new ArrayList<>();
        for (JsonElement e : house.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject(), sharing = new JsonObject();
            long from = Math.max(start, room.get("checkin_timestamp").getAsLong());
            long days = Math.max(0, (end - from) / DAY);
            double ac = 0;
            for (JsonElement r : body.getAsJsonArray("electrics")) {
                JsonObject read = r.getAsJsonObject();
                if (read.get("type").getAsInt() == 2 && read.get("id").equals(room.get("room_id"))) ac = Math.max(0, num(read, "value") - num(room, "air_conditioning_value")) * num(house, "price");
            }
            for (String field : new String[]{"room_id", "room_name", "user_id", "has_air_conditioning"}) sharing.add(field, room.get(field));
            sharing.addProperty("sharing_days", days);
            sharing.addProperty("air_conditioning_cost", round(ac));
            sharing.addProperty("prev_balance", num(room, "balance"));
            sharing.addProperty("prev_sharing_datestamp", start);
            sharing.addProperty("balance_flow_in", 0);
            sharing.addProperty("balance_flow_out", 0);
            acTotal += ac;
            dayTotal += days;
            sharings.add(sharing);
        }
        double rest = Math.max(0, used - acTotal);
        JsonArray list = new JsonArray();
        for (JsonObject sharing : sharings) {
            double share = dayTotal == 0 ? 0 : rest * sharing.get("sharing_days").getAsLong() / dayTotal;
            double cost = num(sharing, "air_conditioning_cost") + share;
            boolean payer = solution == 1 && sharing.get("user_id").getAsString().equals(user);
            sharing.addProperty("sharing_cost", round(share));
            sharing.addProperty("charge", round(cost));
            sharing.addProperty("balance", round(num(sharing, "prev_balance") + (payer ? charge : 0) - cost));
            list.add(sharing);
        }
        JsonArray electrics = new JsonArray();
        for (JsonElement r : body.getAsJsonArray("electrics")) {
            JsonObject read = r.getAsJsonObject().deepCopy();
            JsonObject room = room(house, "room_id", read.get("id").getAsString());
            read.addProperty("name", room == null ? house.get("electric_name").getAsString() : room.get("room_name").getAsString());
            electrics.add(read);
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", solution == 1 ? "充值电费分摊" : "退租电费结算");
        result.add("sharings", list);
        result.add("electrics", electrics);
        result.addProperty("charge", charge);
        result.addProperty("sharing_datestamp", end);
        result.addProperty("start_datestamp", start);
        result.addProperty("end_datestamp", end);
        result.addProperty("sharing_user_id", user);
        result.add("voucher_pics", body.has("voucher_pics") ? body.get("voucher_pics") : new JsonArray());
        return result;
    }

    /** The house of the type-1 reading (the meter's balance), the one every sharing body names. */
    private static String houseId(JsonObject body) {
        return reading(body, 1).get("id").getAsString();
    }

    private static JsonObject reading(JsonObject body, int type) {
        for (JsonElement e : body.has("electrics") ? body.getAsJsonArray("electrics") : new JsonArray()) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new StubServer.HttpError(400, "请输入电表余额");
    }

    /** A house the user lives in; 404 for others. */
    private static JsonObject house(Store store, String id, String user) {
        JsonObject house = store.find("electric_house", "id", id);
        if (house == null || room(house, "user_id", user) == null) throw new StubServer.HttpError(404, "房屋不存在");
        return house;
    }

    private static JsonObject room(JsonObject house, String field, String value) {
        for (JsonElement e : house.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    private static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }
}
