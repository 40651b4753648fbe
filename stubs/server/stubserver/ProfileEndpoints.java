// Part of the stand-in backend (stubs/server); not the real server. A user's page, followers and following, room-story
// answers, profile edits, the ID-info appeal, badges and settings of the Me tab and the wallet.
// Kinds: story_question {question_id, question, example_story, example_author}, story {user, question_id, story},
// petition {user, imgPath}, badge {user, key}, user_setting {user, name, value, section}, wallet_record {user, title, time, amount}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ProfileEndpoints {
    static void register(StubServer server) {
        Store store = server.store;
        server.put("/api/v1/user", req -> {
            JsonObject me = store.find("user", "id", req.user());
            JsonObject body = req.json();
            String nickname = str(body, "nickname");
            if (nickname == null || nickname.trim().length() < 2) throw new StubServer.HttpError(400, "昵称至少两个字");
            JsonObject same = store.find("user", "nickname", nickname);
            if (same != null && same != me) throw new StubServer.HttpError(400, "该昵称已被使用");
            if (!nickname.equals(str(me, "nickname"))) me.addProperty("last_set_nickname_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            me.addProperty("nickname", nickname);
            for (String field : new String[]{"avatar", "job"}) if (str(body, field) != null) me.addProperty(field, str(body, field));
            if (body.has("gender") && !body.get("gender").isJsonNull()) me.addProperty("gender", body.get("gender").getAsInt());
            String birthday = str(body, "birthday");
            if (birthday != null && birthday.matches("\\d+")) me.addProperty("birthday", Long.parseLong(birthday));
            return true;
        });
        server.post("/api/v1/user/petition", req -> {
            String img = req.param("imgPath");
            if (img == null || img.isEmpty()) throw new StubServer.HttpError(400, "请上传照片");
            JsonObject petition = new JsonObject();
            petition.addProperty("user", req.user());
            petition.addProperty("imgPath", img);
            store.add("petition", petition);
            store.find("user", "id", req.user()).addProperty("idCard_status", 0);
            return true;
        });
        server.get("/api/v1/user/{id}", req -> view(store, viewer(req), user(store, req.param("id"))));
        server.get("/api/v1/user/{id}/followers", req -> follows(store, req, "to", "from"));
        server.get("/api/v1/user/{id}/following", req -> follows(store, req, "from", "to"));
        server.get("/api/v1/story-tags", req -> {
            String me = req.user();
            JsonArray list = new JsonArray();
            for (JsonObject q : store.all("story_question")) {
                JsonObject item = q.deepCopy();
                JsonObject answer = answer(store, me, str(q, "question_id"));
                item.addProperty("story", answer == null ? "" : str(answer, "story"));
                list.add(item);
            }
            return list;
        });
        server.post("/api/v1/story-tags", req -> {
            String me = req.user();
            for (JsonObject old : store.where("story", "user", me)) store.remove("story", old);
            for (com.google.gson.JsonElement e : req.json().getAsJsonArray("stories")) {
                JsonObject answer = e.getAsJsonObject().deepCopy();
                if (store.find("story_question", "question_id", str(answer, "question_id")) == null) throw new StubServer.HttpError(400, "问题不存在");
                answer.addProperty("user", me);
                store.add("story", answer);
            }
            JsonArray tags = new JsonArray();
            for (JsonObject q : store.all("story_question")) {
                JsonObject answer = answer(store, me, str(q, "question_id"));
                if (answer != null && !str(answer, "story").isEmpty()) tags.add(str(answer, "story"));
            }
            store.find("user", "id", me).add("story_tags", tags);
            return "success";
        });
        server.get("/api/v1/config/badges", req -> {
            JsonArray keys = new JsonArray();
            for (JsonObject badge : store.where("badge", "user", req.user())) keys.add(str(badge, "key"));
            return keys;
        });
        server.post("/api/v1/config/badge", req -> {
            String key = str(req.json(), "key");
            for (JsonObject badge : store.where("badge", "user", req.user())) if (str(badge, "key").equals(key)) store.remove("badge", badge);
            return true;
        });
        server.get("/api/v1/config/mine", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject setting : store.where("user_setting", "user", req.user())) {
                JsonObject item = setting.deepCopy();
                item.remove("user");
                list.add(item);
            }
            return list;
        });
        server.post("/api/v1/config/mine", req -> {
            String me = req.user();
            JsonObject body = req.json();
            if (str(body, "name") == null) throw new StubServer.HttpError(400, "缺少设置项");
            for (JsonObject old : store.where("user_setting", "user", me)) if (str(old, "name").equals(str(body, "name"))) store.remove("user_setting", old);
            body.addProperty("user", me);
            store.add("user_setting", body);
            return true;
        });
        server.get("/api/v1/wallet/transactionrecords", req -> {
            String me = req.user();
            JsonObject user = store.find("user", "id", me);
            List<JsonObject> records = new ArrayList<>(store.where("wallet_record", "user", me));
            java.util.Collections.reverse(records);
            int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, records.size()); i++) {
                JsonObject r = records.get(i);
                double amount = r.get("amount").getAsDouble();
                JsonObject item = new JsonObject();
                item.addProperty("title", str(r, "title"));
                item.addProperty("transaction_time_text", str(r, "time"));
                item.addProperty("transaction_amount", amount);
                item.addProperty("transaction_amount_text", (amount > 0 ? "+" : "") + String.format("%.2f", amount));
                data.add(item);
            }
            JsonObject transactions = new JsonObject();
            transactions.add("data", data);
            JsonObject info = new JsonObject();
            info.addProperty("username", str(user, "nickname"));
            info.addProperty("profile_photo", str(user, "avatar"));
            info.addProperty("wallet_text", String.format("钱包金额 %.2f元", balance(store, me)));
            info.add("transaction_records", transactions);
            return info;
        });
        server.post("/api/v1/wallet/withdrawal", req -> {
            String me = req.user();
            double amount = req.json().has("amount") ? req.json().get("amount").getAsDouble() : 0;
            if (!(amount > 0)) throw new StubServer.HttpError(400, "请输入提现金额");
            if (amount > balance(store, me) + 1e-9) throw new StubServer.HttpError(400, "超出钱包金额");
            if (str(store.find("user", "id", me), "wechat") == null) throw new StubServer.HttpError(400, "请先绑定微信");
            JsonObject record = new JsonObject();
            record.addProperty("user", me);
            record.addProperty("title", "提现");
            record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            record.addProperty("amount", -amount);
            store.add("wallet_record", record);
            return true;
        });
    }

    /** A page of the users that follow ({@code self}="to") or are followed by ({@code self}="from") the user in the path. */
    private static JsonObject follows(Store store, StubServer.Req req, String self, String other) {
        String me = viewer(req);
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : store.where("follow", self, user(store, req.param("id")).get("id").getAsString())) {
            JsonObject u = store.find("user", "id", str(f, other));
            if (u != null) users.add(view(store, me, u));
        }
        int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
        int size = req.param("page_size") == null ? 20 : Integer.parseInt(req.param("page_size"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, users.size()); i++) data.add(users.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("page_size", size);
        answer.addProperty("page_count", Math.max(1, (users.size() + size - 1) / size));
        answer.addProperty("total_count", users.size());
        answer.add("data", data);
        return answer;
    }

    /** A user as the viewer sees them: follow counts from the follow records, whether the viewer follows them, no WeChat account. */
    static JsonObject view(Store store, String me, JsonObject user) {
        JsonObject v = user.deepCopy();
        String id = str(user, "id");
        v.remove("wechat");
        v.addProperty("follower_count", store.where("follow", "to", id).size());
        v.addProperty("following_count", store.where("follow", "from", id).size());
        boolean following = false;
        if (me != null) for (JsonObject f : store.where("follow", "from", me)) following |= id.equals(str(f, "to"));
        v.addProperty("is_following", following);
        return v;
    }

    private static JsonObject user(Store store, String id) {
        JsonObject user = store.find("user", "id", id);
        if (user == null) throw new StubServer.HttpError(404, "用户不存在");
        return user;
    }

    private static JsonObject answer(Store store, String me, String questionId) {
        for (JsonObject a : store.where("story", "user", me)) if (questionId.equals(str(a, "question_id"))) return a;
        return null;
    }

    private static double balance(Store store, String me) {
        double sum = 0;
        for (JsonObject r : store.where("wallet_record", "user", me)) sum += r.get("amount").getAsDouble();
        return sum;
    }

    /** The signed-in user, or null for a visitor. */
    private static String viewer(StubServer.Req req) {
        try {
            return req.user();
        } catch (StubServer.HttpError e) {
            return null;
        }
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }
}
