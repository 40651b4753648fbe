// Part of the stand-in backend (stubs/server); not the real server. Scrips (community posts): the feeds
// of the two glimpses (1 anonymous, 2 named) and of followed users, topic tags, tag and own lists, a scrip with its
// comments, likes, follows, reports, publishing; and the Baidu place search the publish screen's place list uses
// (reached through the JVM's http proxy setting, as the app names Baidu's host).
// Store kinds: scrip {id, glimpse_id, text, pictures, from{id, nickname, avatar, gender}, location, tag_name,
// created_timestamp, likes[user ids]}, scrip_comment {id, scrip_id, text, from{...}, to{...}, created_timestamp},
// scrip_tag {id, name, glimpse_id, hot}, follow {from, to}, report (the body and the reporter), poi (Baidu place),
// feed_page {list, viewer, first, last} (the pages served, for the cursors).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ScripsEndpoints {
    private static final Pattern TOPIC = Pattern.compile("#([^#|.]+)#");

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/glimpses/feeds", req -> {
            String me = req.user();
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject s : newestFirst(store.where("scrip", "glimpse_id", 2))) {
                if (following(store, me, from(s))) feed.add(s);
            }
            return feedPage(store, me, "follow", feed, req);
        });
        server.get("/api/v1/glimpses/{id}/feeds", req -> feedPage(store, viewer(req), "glimpse" + req.param("id"), newestFirst(store.where("scrip", "glimpse_id", req.param("id"))), req));
        server.get("/api/v1/glimpses/{id}", req -> {
            JsonObject tags = new JsonObject();
            tags.addProperty("id", req.param("id"));
            tags.addProperty("name", "1".equals(req.param("id")) ? "匿名" : "实名");
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject t : store.where("scrip_tag", "glimpse_id", req.param("id"))) {
                JsonObject tag = new JsonObject();
                tag.add("id", t.get("id"));
                tag.add("name", t.get("name"));
                tag.addProperty("checked", false);
                all.add(tag);
                if (t.get("hot").getAsBoolean()) hot.add(tag);
            }
            tags.add("hot_tags", hot);
            tags.add("tags", all);
            return tags;
        });
        server.get("/api/v1/glimpses/tags/{idOrName}/scrips", req -> {
            JsonObject tag = store.find("scrip_tag", "id", req.param("idOrName"));
            String topic = "#" + (tag == null ? req.param("idOrName") : tag.get("name").getAsString()) + "#";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : newestFirst(store.where("scrip", "glimpse_id", req.param("glimpse_id")))) {
                if (s.get("text").getAsString().contains(topic)) found.add(s);
            }
            return paged(store, viewer(req), found, req, 20);
        });
        server.get("/api/v1/user/scrips", req -> {
            String me = req.user();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject s : newestFirst(store.all("scrip"))) if (me.equals(from(s))) mine.add(s);
            return paged(store, me, mine, req, 10);
        });
        // Another user's page lists their named scrips only; anonymous ones stay unlinked from them.
        server.get("/api/v1/user/{id}/scrips", req -> {
            List<JsonObject> theirs = new ArrayList<>();
            for (JsonObject s : newestFirst(store.all("scrip"))) if (req.param("id").equals(from(s)) && s.get("glimpse_id").getAsInt() != 1) theirs.add(s);
            return paged(store, viewer(req), theirs, req, 10);
        });
        server.get("/api/v1/glimpses/scrips/{id}", req -> view(store, viewer(req), scrip(store, req.param("id"))));
        server.post("/api/v1/glimpses/scrip", req -> {
            String me = req.user();
            JsonObject body = req.json();
            String text = str(body, "text");
            if (text == null || text.trim().isEmpty()) throw new StubServer.HttpError(400, "请输入纸条内容");
            int glimpse = body.get("glimpse_id").getAsInt();
            JsonObject user = store.find("user", "id", me);
            JsonObject from = author(user, me);
            if (glimpse == 1) {
                String alias = str(body, "nickname");
                if (alias == null || alias.trim().isEmpty()) throw new StubServer.HttpError(400, "请输入匿名昵称");
                from.addProperty("nickname", alias.trim());
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", "s" + store.nextId());
            s.addProperty("glimpse_id", glimpse);
            s.addProperty("text", text);
            s.add("pictures", body.has("pictures") && body.get("pictures").isJsonArray() ? body.get("pictures") : new JsonArray());
            s.add("from", from);
            if (str(body, "location") != null) s.addProperty("location", str(body, "location"));
            Matcher topic = TOPIC.matcher(text);
            if (topic.find()) {
                String name = topic.group(1).trim();
                s.addProperty("tag_name", name);
                if (!name.isEmpty() && store.find("scrip_tag", "name", name) == null) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", "t" + store.nextId());
                    tag.addProperty("name", name);
                    tag.addProperty("glimpse_id", glimpse);
                    tag.addProperty("hot", false);
                    store.add("scrip_tag", tag);
                }
            }
            s.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
            s.add("likes", new JsonArray());
            return view(store, me, store.add("scrip", s));
        });
        server.post("/api/v1/glimpses/scrips/{id}/like", req -> like(store, req, true));
        server.delete("/api/v1/glimpses/scrips/{id}/like", req -> like(store, req, false));
        server.delete("/api/v1/glimpses/scrips/{id}", req -> {
            JsonObject s = scrip(store, req.param("id"));
            if (!req.user().equals(from(s))) throw new StubServer.HttpError(403, "只能删除自己的纸条");
            for (JsonObject c : store.where("scrip_comment", "scrip_id", s.get("id").getAsString())) store.remove("scrip_comment", c);
            return store.remove("scrip", s);
        });
        server.get("/api/v1/glimpses/scrips/{id}/comments", req -> {
            String me = viewer(req);
            JsonObject s = scrip(store, req.param("id"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : store.where("scrip_comment", "scrip_id", s.get("id").getAsString())) comments.add(comment(c, me));
            return req.page(comments, 10);
        });
        server.post("/api/v1/glimpses/nickname/verify", req -> {
            String me = req.user();
            JsonObject body = req.json();
            String name = str(body, "nickname");
            if (name == null || name.trim().isEmpty()) return false;
            JsonObject s = scrip(store, str(body, "scrip_id"));
            return nameTakenBy(store, s, me, name.trim()) == null;
        });
        server.post("/api/v1/glimpses/comment", req -> {
            String me = req.user();
            JsonObject body = req.json();
            JsonObject s = scrip(store, str(body, "scrip_id"));
            String text = str(body, "text");
            if (text == null || text.trim().isEmpty()) throw new StubServer.HttpError(400, "请输入评论内容");
            JsonObject from = author(store.find("user", "id", me), me);
            // On an anonymous scrip a comment goes by the name given; on a named one by the user's own.
            if (s.get("glimpse_id").getAsInt() == 1 && str(body, "nickname") != null && !str(body, "nickname").trim().isEmpty()) {
                from.addProperty("nickname", str(body, "nickname").trim());
            }
            if (nameTakenBy(store, s, me, from.get("nickname").getAsString()) != null) throw new StubServer.HttpError(400, "这个昵称不能用，换一个吧");
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + store.nextId());
            c.addProperty("scrip_id", s.get("id").getAsString());
            c.addProperty("text", text);
            c.add("from", from);
            JsonObject replied = str(body, "reply_comment_id") == null ? null : store.find("scrip_comment", "id", str(body, "reply_comment_id"));
            if (replied != null) c.add("to", replied.get("from"));
            c.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
            store.add("scrip_comment", c);
            return true;
        });
        server.delete("/api/v1/glimpses/comment/{id}", req -> {
            JsonObject c = store.find("scrip_comment", "id", req.param("id"));
            return c != null && req.user().equals(c.getAsJsonObject("from").get("id").getAsString()) && store.remove("scrip_comment", c);
        });
        server.post("/api/v1/glimpses/report", req -> {
            JsonObject report = req.json();
            report.addProperty("reporter", req.user());
            store.add("report", report);
            return true;
        });
        server.post("/api/v1/user/{id}/follow", req -> {
            String me = req.user();
            if (me.equals(req.param("id"))) throw new StubServer.HttpError(400, "不能关注自己");
            if (!following(store, me, req.param("id"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("from", me);
                follow.addProperty("to", req.param("id"));
                store.add("follow", follow);
            }
            return store.where("follow", "to", req.param("id")).size();
        });
        server.delete("/api/v1/user/{id}/follow", req -> {
            String me = req.user();
            for (JsonObject f : store.where("follow", "to", req.param("id"))) if (me.equals(f.get("from").getAsString())) store.remove("follow", f);
            return store.where("follow", "to", req.param("id")).size();
        });
        // The ak key is never read or checked here, so any request gets status 0 with results,
        // whereas Baidu's place search answers a missing or invalid ak with a nonzero status and
        // no results.
        server.get("/place/v2/search", req -> {
            String[] kinds = req.param("query") == null ? new String[0] : req.param("query").split("\\$");
            String region = req.param("region");
            String[] at = req.param("location") == null ? null : req.param("location").split(",");
            JsonArray results = new JsonArray();
            for (JsonObject p : store.all("poi")) {
                if (region != null && !region.contains(p.get("city").getAsString()) && !p.get("city").getAsString().contains(region)) continue;
                boolean match = kinds.length == 0;
                for (String k : kinds) match |= p.get("tag").getAsString().equals(k) || p.get("name").getAsString().contains(k);
                if (!match) continue;
                double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
                if (at != null && req.param("radius") != null
                        && meters(Double.parseDouble(at[0]), Double.parseDouble(at[1]), lat, lng) > Double.parseDouble(req.param("radius"))) continue;
                JsonObject result = p.deepCopy();
                JsonObject location = new JsonObject();
                location.addProperty("lat", lat);
                location.addProperty("lng", lng);
                result.add("location", location);
                results.add(result);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.addProperty("message", "ok");
            answer.addProperty("total", results.size());
            answer.add("results", results);
            return answer;
        });
    }

    /** The signed-in user, or null for a visitor. */
    private static String viewer(StubServer.Req req) {
        try {
            return req.user();
        } catch (StubServer.HttpError e) {
            return null;
        }
    }

    private static JsonObject scrip(Store store, String id) {
        JsonObject s = store.find("scrip", "id", id);
        if (s == null) throw new StubServer.HttpError(404, "纸条不存在");
        return s;
    }

    private static String from(JsonObject scrip) {
        return scrip.getAsJsonObject("from").get("id").getAsString();
    }

    private static boolean following(Store store, String me, String other) {
        if (me == null) return false;
        for (JsonObject f : store.where("follow", "from", me)) if (other.equals(f.get("to").getAsString())) return true;
        return false;
    }

    private static JsonObject author(JsonObject user, String id) {
        JsonObject from = new JsonObject();
        from.addProperty("id", id);
        from.addProperty("nickname", user == null ? id : str(user, "nickname"));
        from.addProperty("avatar", user == null ? "" : str(user, "avatar"));
        from.addProperty("gender", user == null ? 0 : user.get("gender").getAsInt());
        return from;
    }

    /** Who else goes by the name on this scrip: its author (as it shows) or another commenter; null when free. */
    private static String nameTakenBy(Store store, JsonObject scrip, String me, String name) {
        if (!me.equals(from(scrip)) && name.equals(scrip.getAsJsonObject("from").get("nickname").getAsString())) return from(scrip);
        for (JsonObject c : store.where("scrip_comment", "scrip_id", scrip.get("id").getAsString())) {
            JsonObject by = c.getAsJsonObject("from");
            if (!me.equals(by.get("id").getAsString()) && name.equals(by.get("nickname").getAsString())) return by.get("id").getAsString();
        }
        return null;
    }

    private static JsonObject like(Store store, StubServer.Req req, boolean like) {
        String me = req.user();
        JsonArray likes = scrip(store, req.param("id")).getAsJsonArray("likes");
        synchronized (likes) {
            for (int i = likes.size() - 1; i >= 0; i--) if (me.equals(likes.get(i).getAsString())) likes.remove(i);
            if (like) likes.add(me);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", likes.size());
        return info;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> scrips) {
        scrips.sort((a, b) -> Long.compare(b.get("created_timestamp").getAsLong(), a.get("created_timestamp").getAsLong()));
        return scrips;
    }

    /**
     * A page of a feed. The app's cursor is an end of a page it was given: the first item of the last page it
     * appended (action 2: the page below that page) or the last item of the last page it prepended (action 1: the
     * newer scrips above that page). So each page served is kept (kind feed_page) to find its other end.
     */
    private static JsonObject feedPage(Store store, String me, String list, List<JsonObject> feed, StubServer.Req req) {
        int limit = req.param("limit") == null ? 20 : Integer.parseInt(req.param("limit"));
        String cursor = req.param("last_feed_id");
        boolean older = "2".equals(req.param("action"));
        int from = 0, to = Math.min(limit, feed.size());
        if (cursor != null) {
            String boundary = cursor;
            for (JsonObject page : store.where("feed_page", older ? "first" : "last", cursor)) {
                if (page.get("list").getAsString().equals(list) && String.valueOf(me).equals(page.get("viewer").getAsString())) {
                    boundary = page.get(older ? "last" : "first").getAsString();
                }
            }
            int at = -1;
            for (int i = 0; i < feed.size(); i++) if (boundary.equals(feed.get(i).get("id").getAsString())) at = i;
            from = at < 0 ? 0 : older ? at + 1 : Math.max(at - limit, 0);
            to = at < 0 ? 0 : older ? Math.min(at + 1 + limit, feed.size()) : at;
        }
        JsonArray data = new JsonArray();
        for (JsonObject s : feed.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.add("id", s.get("id"));
            item.addProperty("type", 1);
            item.add("scrip", view(store, me, s));
            data.add(item);
        }
        if (to > from) {
            JsonObject page = new JsonObject();
            page.addProperty("list", list);
            page.addProperty("viewer", String.valueOf(me));
            page.add("first", feed.get(from).get("id"));
            page.add("last", feed.get(to - 1).get("id"));
            store.add("feed_page", page);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject paged(Store store, String me, List<JsonObject> scrips, StubServer.Req req, int size) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject s : scrips) views.add(view(store, me, s));
        return req.page(views, size);
    }

    /** A scrip as the viewer sees it. */
    private static JsonObject view(Store store, String me, JsonObject s) {
        JsonObject v = new JsonObject();
        for (String field : new String[]{"id", "glimpse_id", "text", "pictures", "location", "tag_name", "created_timestamp"}) {
            if (s.has(field)) v.add(field, s.get(field));
        }
        JsonObject tag = s.has("tag_name") ? store.find("scrip_tag", "name", s.get("tag_name").getAsString()) : null;
        if (tag != null) v.add("tag_id", tag.get("id"));
        JsonObject from = s.getAsJsonObject("from").deepCopy();
        from.addProperty("is_following", following(store, me, from(s)));
        v.add("from", from);
        boolean mine = from(s).equals(me);
        JsonArray likes = s.getAsJsonArray("likes");
        boolean liked = false;
        for (JsonElement l : likes) liked |= l.getAsString().equals(me);
        v.addProperty("is_like", liked);
        v.addProperty("likes_count", likes.size());
        v.addProperty("is_from_me", mine);
        v.addProperty("is_my_scrips", mine);
        List<JsonObject> comments = store.where("scrip_comment", "scrip_id", s.get("id").getAsString());
        v.addProperty("comments_count", comments.size());
        for (JsonObject c : comments) {
            if (c.getAsJsonObject("from").get("id").getAsString().equals(me)) v.add("comment_name", c.getAsJsonObject("from").get("nickname"));
        }
        long time = s.get("created_timestamp").getAsLong();
        v.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000)));
        v.addProperty("created_date_chs", new SimpleDateFormat("yyyy年M月d日").format(new Date(time * 1000)));
        v.addProperty("created_time_sns", sns(time));
        JsonObject share = new JsonObject();
        share.addProperty("title", s.getAsJsonObject("from").get("nickname").getAsString() + "的纸条");
        share.addProperty("desc", s.get("text").getAsString());
        share.addProperty("link", "https://m.rentals.example/scrips/" + s.get("id").getAsString());
        share.addProperty("img_url", "");
        v.add("share", share);
        return v;
    }

    private static JsonObject comment(JsonObject c, String me) {
        JsonObject v = new JsonObject();
        v.add("id", c.get("id"));
        v.add("text", c.get("text"));
        v.add("from", c.get("from"));
        if (c.has("to")) v.add("to", c.get("to"));
        v.addProperty("is_from_me", c.getAsJsonObject("from").get("id").getAsString().equals(me));
        long time = c.get("created_timestamp").getAsLong();
        v.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000)));
        v.addProperty("created_sns_time", sns(time));
        v.addProperty("created_timestamp", time);
        return v;
    }

    /** "刚刚", "5分钟前", "3小时前", then the date. */
    private static String sns(long time) {
        long ago = System.currentTimeMillis() / 1000 - time;
        if (ago < 60) return "刚刚";
        if (ago < 3600) return ago / 60 + "分钟前";
        if (ago < 24 * 3600) return ago / 3600 + "小时前";
        return new SimpleDateFormat("MM-dd").format(new Date(time * 1000));
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
