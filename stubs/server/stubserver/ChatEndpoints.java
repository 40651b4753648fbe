// Part of the stand-in backend (stubs/server); not the real server. Chat: the IM account of a
// signed-in user, opening a chat with a user or a scrip's author, muting and hiding chats. It acts on the IM stand-in
// (standin.im.ImServer) as a backend acts on the IM's server API. Seed kinds: chat_user (IM users: identifier,
// nickname, avatar, role), chat_friend (a C2C chat each new account starts with: identifier, messages) and chat_group
// (a group each new account joins: id, name, custom, members, messages).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.im.ImServer;

final class ChatEndpoints {
    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/chat/login/info", req -> {
            String me = req.user();
            account(store, me);
            JsonObject info = new JsonObject();
            info.addProperty("identifier", me);
            info.addProperty("user_sign", ImServer.userSig(me));
            info.addProperty("activated", true);
            return info;
        });
        server.post("/api/v1/chat/msgflag", req -> {
            JsonObject body = store.add("chat_msgflag", withUser(req.json(), req.user()));
            String flag = body.get("msg_flag").getAsInt() == 2 ? "AcceptNotNotify" : "AcceptAndNotify";
            if (body.get("chat_type").getAsInt() == 1) {
                ImServer.friend(req.user(), body.get("id").getAsString(), Collections.singletonMap("Tag_SNS_Custom_MsgFlag", flag));
            } else if (ImServer.isMember(body.get("id").getAsString(), req.user())) {
                ImServer.member(body.get("id").getAsString(), req.user(), Collections.singletonMap("MsgFlag", flag));
            }
            return "success";
        });
        server.post("/api/v1/chat/visible", req -> {
            String me = req.user();
            JsonObject body = store.add("chat_visible", withUser(req.json(), me));
            String id = body.get("id").getAsString();
            Map<String, String> field = Collections.singletonMap("Visible", body.get("visible").getAsInt() == 1 ? "hidden" : "visible");
            if (body.get("chat_type").getAsInt() == 1) ImServer.friend(me, id, field);
            else if (ImServer.isMember(id, me)) ImServer.member(id, me, field);
            else throw new StubServer.HttpError(404, "聊天不存在");
            return "success";
        });
        server.post("/api/v1/chat/antonym", req -> {
            String other = str(req.json(), "to_user_id");
            return c2c(store, req.user(), other, 0);
        });
        server.post("/api/v1/chat/scrip", req -> {
            String me = req.user();
            JsonObject body = req.json();
            JsonObject scrip = store.find("scrip", "id", str(body, "scrip_id"));
            if (scrip == null) throw new StubServer.HttpError(404, "纸条不存在");
            String author = scrip.getAsJsonObject("from").get("id").getAsString();
            int glimpse = scrip.has("glimpse_id") ? scrip.get("glimpse_id").getAsInt() : 0;
            if (glimpse != 1) return c2c(store, me, author, glimpse);
            // An anonymous scrip opens a pedestrians' group of the two, under the alias, for seven days.
            account(store, me);
            account(store, author);
            String groupId = "scrip_" + scrip.get("id").getAsString() + "_" + me;
            Map<String, String> custom = new HashMap<>();
            custom.put("Type", "2");
            custom.put("ExpiredTime", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
            custom.put("Role", "0");
            ImServer.group(groupId, str(body, "nickname"), "", false, custom);
            ImServer.member(groupId, me, Collections.singletonMap("NameCard", str(body, "nickname")));
            ImServer.member(groupId, author, Collections.emptyMap());
            return result(1, groupId);
        });
        server.get("/api/v1/glimpses/fake-name", req -> "路人" + (1000 + store.nextId() % 9000));
    }

    private static JsonObject c2c(Store store, String me, String other, int glimpse) {
        if (other == null || other.isEmpty() || other.equals(me)) throw new StubServer.HttpError(400, "无法发起聊天");
        account(store, me);
        account(store, other);
        ImServer.friend(me, other, Collections.emptyMap());
        ImServer.friend(other, me, Collections.emptyMap());
        return result(glimpse, other);
    }

    /** Gives a user an IM account (identifier = user id) the first time, with the seeded chats. */
    private static synchronized void account(Store store, String id) {
        if (store.find("chat_account", "id", id) != null) return;
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        store.add("chat_account", account);
        JsonObject user = store.find("user", "id", id);
        if (user == null) user = store.find("chat_user", "identifier", id);
        profile(id, user == null ? new JsonObject() : user);
        if (store.find("chat_user", "identifier", id) != null) return;
        for (JsonObject u : store.all("chat_user")) profile(str(u, "identifier"), u);
        for (JsonObject f : store.all("chat_friend")) {
            String other = str(f, "identifier");
            ImServer.friend(id, other, Collections.emptyMap());
            ImServer.friend(other, id, Collections.emptyMap());
            for (JsonElement text : f.getAsJsonArray("messages")) ImServer.send(TIMConversationType.C2C, other, id, text.getAsString());
        }
        for (JsonObject g : store.all("chat_group")) {
            String groupId = str(g, "id");
            boolean fresh = ImServer.members(groupId) == null;
            Map<String, String> custom = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("custom").entrySet()) custom.put(e.getKey(), e.getValue().getAsString());
            ImServer.group(groupId, str(g, "name"), str(g, "face"), false, custom);
            for (JsonElement m : g.getAsJsonArray("members")) ImServer.member(groupId, m.getAsString(), Collections.emptyMap());
            ImServer.member(groupId, id, Collections.emptyMap());
            if (!fresh) continue;
            for (JsonElement m : g.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                ImServer.send(TIMConversationType.Group, str(msg, "from"), groupId, str(msg, "text"));
            }
        }
    }

    private static void profile(String id, JsonObject user) {
        ImServer.profile(id, str(user, "nickname"), str(user, "avatar"),
                user.has("role") ? user.get("role").getAsLong() : 0, Collections.singletonMap("UserId", id));
    }

    private static JsonObject result(int glimpse, String id) {
        JsonObject result = new JsonObject();
        result.addProperty("glimpse_type", glimpse);
        result.addProperty("resource_id", id);
        return result;
    }

    private static JsonObject withUser(JsonObject body, String user) {
        body.addProperty("user", user);
        return body;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
