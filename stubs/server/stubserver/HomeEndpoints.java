// Part of the stand-in backend (stubs/server); not the real server. Home and room search: banners,
// rooms with their filters and paging, nearby communities for the map, stories and their likes, area/subway/price
// filters and keyword suggestions. Seed kinds: promo, community, room, story, district, subway, place, price_range, guider.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {
    /** Rooms within this many km of a point when the query gives a point but no distance. */
    private static final double NEAR_KM = 5;

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/promo_positions", req -> {
            JsonObject result = new JsonObject();
            result.addProperty("id", 1);
            for (String position : new String[]{"index_top_slideshow", "index_launch_popup"}) {
                JsonObject info = new JsonObject();
                info.addProperty("name", position);
                info.add("items", array(store.where("promo", "position", position)));
                result.add(position, info);
            }
            return result;
        });
        server.get("/api/v1/rooms", req -> {
            String user = user(req);
            List<JsonObject> rooms = rooms(store, req);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject room : rooms) items.add(item(0, "room", room));
            if (onlyCity(req)) {
                for (JsonObject story : store.where("story", "city_id", cityId(req))) items.add(Math.min(2, items.size()), item(1, "story", story(store, story, user)));
            }
            int page = Math.max(1, intParam(req, "page", 1)), size = Math.max(1, intParam(req, "page_size", 20));
            JsonObject result = new JsonObject();
            result.addProperty("page", page);
            result.addProperty("page_size", size);
            result.addProperty("total_count", items.size());
            JsonArray data = new JsonArray();
            if (items.isEmpty()) data.add(item(2, "guider", store.first("guider")));
            for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) data.add(items.get(i));
            result.add("data", data);
            return result;
        });
        server.get("/api/v1/rooms/recommend", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject room : store.where("room", "city_id", req.param("city_id"))) data.add(item(0, "room", room));
            JsonObject result = new JsonObject();
            result.addProperty("page", 1);
            result.addProperty("page_size", data.size());
            result.addProperty("total_count", data.size());
            result.add("data", data);
            return result;
        });
        server.get("/api/v1/rooms/map", req -> {
            Map<String, JsonObject> byCommunity = new LinkedHashMap<>();
            for (JsonObject room : rooms(store, req)) {
                String id = room.get("community_id").getAsString();
                JsonObject community = byCommunity.get(id);
                if (community == null) {
                    JsonObject c = store.find("community", "community_id", id);
                    community = c.deepCopy();
                    community.addProperty("low_price", room.get("price").getAsDouble());
                    community.addProperty("room_count", 0);
                    byCommunity.put(id, community);
                }
                community.addProperty("low_price", Math.min(community.get("low_price").getAsDouble(), room.get("price").getAsDouble()));
                community.addProperty("room_count", community.get("room_count").getAsInt() + 1);
            }
            return array(new ArrayList<>(byCommunity.values()));
        });
        server.post("/api/v1/room-stories/{id}/like", req -> like(store, req, true));
        server.delete("/api/v1/room-stories/{id}/like", req -> like(store, req, false));
        server.get("/api/v1/config/query/district", req -> {
            JsonArray areas = new JsonArray();
            for (JsonObject district : store.where("district", "city_id", req.param("city_id"))) {
                JsonArray items = new JsonArray();
                items.add(option("全部" + district.get("display").getAsString(), "district_id", district.get("district_id"), null, null));
                for (JsonElement sub : district.getAsJsonArray("sub_districts")) {
                    JsonObject s = sub.getAsJsonObject();
                    items.add(option(s.get("display").getAsString(), "district_id", district.get("district_id"), "sub_district_id", s.get("id")));
                }
                areas.add(group(district.get("display").getAsString(), items));
            }
            return areas;
        });
        server.get("/api/v1/config/query/subway", req -> {
            JsonArray lines = new JsonArray();
            for (JsonObject line : store.where("subway", "city_id", req.param("city_id"))) {
                JsonArray items = new JsonArray();
                items.add(option("全线", "subway_id", line.get("subway_id"), null, null));
                for (JsonElement station : line.getAsJsonArray("stations")) {
                    JsonObject s = station.getAsJsonObject();
                    items.add(option(s.get("display").getAsString(), "subway_id", line.get("subway_id"), "station_id", s.get("id")));
                }
                lines.add(group(line.get("display").getAsString(), items));
            }
            return lines;
        });
        server.get("/api/v1/config/query/price", req -> store.first("price_range"));
        server.get("/api/v1/rooms/association", req -> suggestions(store, req));
    }

    private static String user(StubServer.Req req) {
        try {
            return req.user();
        } catch (StubServer.HttpError loggedOut) {
            return null;
        }
    }

    private static JsonObject item(int type, String field, JsonObject value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add(field, value);
        return item;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonObject group(String display, JsonArray items) {
        JsonObject group = new JsonObject();
        group.addProperty("display", display);
        group.add("items", items);
        return group;
    }

    private static JsonObject option(String display, String key1, JsonElement value1, String key2, JsonElement value2) {
        JsonObject param = new JsonObject();
        param.add(key1, value1);
        if (key2 != null) param.add(key2, value2);
        JsonObject option = new JsonObject();
        option.addProperty("display", display);
        option.add("param", param);
        return option;
    }

    private static int intParam(StubServer.Req req, String name, int otherwise) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
    }

    private static Double doubleParam(StubServer.Req req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? null : Double.parseDouble(value);
    }

    private static int cityId(StubServer.Req req) {
        return intParam(req, "city_id", 0);
    }

    private static final String[] NARROWING = {"district_id", "sub_district_id", "subway_id", "station_id", "keywords", "company_id",
            "community_id", "office_building_id", "lat", "lowest_price", "highest_price", "facilities", "tenancy", "bedrooms",
            "check_in", "checkin_days"};

    /** Only the city (and paging) is asked: the feed, where stories stand between the rooms. */
    private static boolean onlyCity(StubServer.Req req) {
        for (String name : NARROWING) if (req.param(name) != null) return false;
        return intParam(req, "property_type", 0) == 0;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static boolean same(JsonObject record, String field, String value) {
        return value == null || (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value));
    }

    /** Any chosen bit of a flag group matches (1 = first choice, 2 = second, 4 = third, ORed). */
    private static boolean flags(int roomFlags, String query) {
        return query == null || (roomFlags & (int) Double.parseDouble(query)) != 0;
    }

    private static int bedroomFlag(JsonObject room) {
        int bedrooms = room.get("bedrooms").getAsInt();
        return bedrooms >= 3 ? 4 : bedrooms;
    }

    /** The rooms that match every filter of the query, nearest first when a point is given, else as ordered. */
    static List<JsonObject> rooms(Store store, StubServer.Req req) {
        int city = cityId(req);
        Double lat = doubleParam(req, "lat"), lng = doubleParam(req, "lng"), distance = doubleParam(req, "near_distance");
        JsonObject place = null;
        if (req.param("office_building_id") != null) place = store.find("place", "id", req.param("office_building_id"));
        if (req.param("company_id") != null) place = store.find("place", "id", req.param("company_id"));
        if (place != null && lat == null) {
            lat = place.get("lat").getAsDouble();
            lng = place.get("lng").getAsDouble();
        }
        String keywords = req.param("keywords");
        Double low = doubleParam(req, "lowest_price"), high = doubleParam(req, "highest_price");
        int type = intParam(req, "property_type", 0);
        String checkIn = req.param("checkin_days") != null ? req.param("checkin_days") : req.param("check_in");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : store.all("room")) {
            double price = room.get("price").getAsDouble();
            if (city != 0 && room.get("city_id").getAsInt() != city) continue;
            if (!same(room, "district_id", req.param("district_id")) || !same(room, "sub_district_id", req.param("sub_district_id"))
                    || !same(room, "subway_id", req.param("subway_id")) || !same(room, "station_id", req.param("station_id"))
                    || !same(room, "community_id", req.param("community_id"))) continue;
            if (keywords != null && !(room.get("title").getAsString() + room.get("community").getAsString() + room.get("district").getAsString()
                    + room.get("sub_district").getAsString()).contains(keywords)) continue;
            if ((low != null && price < low) || (high != null && price > high)) continue;
            if (type != 0 && room.get("property_type").getAsInt() != type) continue;
            if (!flags(room.get("facility_flags").getAsInt(), req.param("facilities")) || !flags(room.get("tenancy_flags").getAsInt(), req.param("tenancy"))
                    || !flags(room.get("check_in_flags").getAsInt(), checkIn) || !flags(bedroomFlag(room), req.param("bedrooms"))) continue;
            if (lat != null && lng != null && km(lat, lng, room.get("lat").getAsDouble(), room.get("lng").getAsDouble()) > (distance != null ? distance : NEAR_KM)) continue;
            found.add(room);
        }
        if (lat != null && lng != null) {
            double pLat = lat, pLng = lng;
            found.sort(Comparator.comparingDouble(r -> km(pLat, pLng, r.get("lat").getAsDouble(), r.get("lng").getAsDouble())));
        }
        if ("price".equals(req.param("order_by"))) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(r -> r.get("price").getAsDouble());
            found.sort("desc".equals(req.param("order")) ? byPrice.reversed() : byPrice);
        }
        return found;
    }

    private static JsonObject story(Store store, JsonObject story, String user) {
        JsonObject copy = story.deepCopy();
        List<JsonObject> likes = store.where("story_like", "story_id", story.get("id").getAsString());
        copy.addProperty("like", story.get("like").getAsInt() + likes.size());
        copy.addProperty("is_like", user != null && likes.stream().anyMatch(l -> l.get("user").getAsString().equals(user)));
        return copy;
    }

    private static JsonObject like(Store store, StubServer.Req req, boolean like) {
        String user = req.user();
        JsonObject story = store.find("story", "id", req.param("id"));
        if (story == null) throw new StubServer.HttpError(404, "故事不存在");
        for (JsonObject mine : store.where("story_like", "story_id", req.param("id"))) {
            if (mine.get("user").getAsString().equals(user)) store.remove("story_like", mine);
        }
        if (like) {
            JsonObject record = new JsonObject();
            record.addProperty("story_id", req.param("id"));
            record.addProperty("user", user);
            store.add("story_like", record);
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", story(store, story, user).get("like").getAsInt());
        return count;
    }

    /** Districts (1), business areas (2), lines (3), stations (4), communities (5), office buildings (6), companies (7) whose name holds the keywords. */
    private static JsonArray suggestions(Store store, StubServer.Req req) {
        String keywords = req.param("keywords") == null ? "" : req.param("keywords");
        String city = String.valueOf(cityId(req));
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject d : store.where("district", "city_id", city)) {
            candidates.add(suggestion(1, d.get("display"), "区域", "district_id", d.get("district_id"), null));
            for (JsonElement s : d.getAsJsonArray("sub_districts")) {
                candidates.add(suggestion(2, s.getAsJsonObject().get("display"), d.get("display").getAsString(), "sub_district_id", s.getAsJsonObject().get("id"), null));
            }
        }
        for (JsonObject line : store.where("subway", "city_id", city)) {
            candidates.add(suggestion(3, line.get("display"), "地铁线路", "subway_id", line.get("subway_id"), null));
            for (JsonElement s : line.getAsJsonArray("stations")) {
                JsonObject station = suggestion(4, s.getAsJsonObject().get("display"), line.get("display").getAsString(), "station_id", s.getAsJsonObject().get("id"), s.getAsJsonObject());
                station.getAsJsonObject("rooms_param").add("subway_id", line.get("subway_id"));
                candidates.add(station);
            }
        }
        for (JsonObject c : store.where("community", "city_id", city)) {
            candidates.add(suggestion(5, c.get("community"), c.get("district").getAsString() + "-" + c.get("sub_district").getAsString(), "community_id", c.get("community_id"), c));
        }
        for (JsonObject p : store.where("place", "city_id", city)) {
            int type = p.get("type").getAsInt();
            candidates.add(suggestion(type, p.get("name"), type == 6 ? "写字楼" : "公司", type == 6 ? "office_building_id" : "company_id", p.get("id"), p));
        }
        List<String> types = req.param("types") == null ? null : List.of(req.param("types").split(","));
        JsonArray result = new JsonArray();
        for (JsonObject candidate : candidates) {
            if (!candidate.get("name").getAsString().contains(keywords)) continue;
            if (types != null && !types.contains(candidate.get("type").getAsString())) continue;
            JsonObject param = candidate.getAsJsonObject("rooms_param");
            param.addProperty("city_id", cityId(req));
            candidate.addProperty("rooms_count", count(store, param));
            result.add(candidate);
        }
        return result;
    }

    private static JsonObject suggestion(int type, JsonElement name, String desc, String key, JsonElement id, JsonObject point) {
        JsonObject param = new JsonObject();
        param.add(key, id);
        JsonObject s = new JsonObject();
        s.add("name", name);
        s.addProperty("desc", desc);
        s.addProperty("type", type);
        s.add("rooms_param", param);
        if (point != null) {
            s.add("lat", point.get("lat"));
            s.add("lng", point.get("lng"));
        }
        return s;
    }

    /** Rooms of the city that one suggestion's parameters would list. */
    private static int count(Store store, JsonObject param) {
        int n = 0;
        for (JsonObject room : store.all("room")) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : param.entrySet()) {
                if (e.getKey().equals("office_building_id") || e.getKey().equals("company_id")) {
                    JsonObject place = store.find("place", "id", e.getValue().getAsString());
                    match &= place != null && km(place.get("lat").getAsDouble(), place.get("lng").getAsDouble(),
                            room.get("lat").getAsDouble(), room.get("lng").getAsDouble()) <= NEAR_KM;
                } else {
                    match &= same(room, e.getKey(), e.getValue().getAsString());
                }
            }
            if (match) n++;
        }
        return n;
    }
}
