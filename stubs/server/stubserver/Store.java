// Part of the stand-in backend (stubs/server); not the real server. The in-memory records, seeded from one JSON Lines
// file: each line is {"kind": "<record kind>", "data": {...}}; lines starting with # are comments.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> refreshUsers = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    static Store load(String seedFile) throws IOException {
        Store store = new Store();
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            JsonObject entry = JsonParser.parseString(line).getAsJsonObject();
            store.add(entry.get("kind").getAsString(), entry.getAsJsonObject("data"));
        }
        return store;
    }

    /** Every record of a kind, oldest first (a copy of the list; the records themselves are live). */
    public synchronized List<JsonObject> all(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    public synchronized JsonObject first(String kind) {
        List<JsonObject> list = records.get(kind);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The records whose field equals the value (compared as text). */
    public synchronized List<JsonObject> where(String kind, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(kind)) {
            JsonElement v = record.get(field);
            if (v != null && !v.isJsonNull() && (v.isJsonPrimitive() ? v.getAsString() : v.toString()).equals(String.valueOf(value))) found.add(record);
        }
        return found;
    }

    public synchronized JsonObject find(String kind, String field, Object value) {
        List<JsonObject> found = where(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Keeps a record and returns it. */
    public synchronized JsonObject add(String kind, JsonObject record) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return record;
    }

    public synchronized boolean remove(String kind, JsonObject record) {
        List<JsonObject> list = records.get(kind);
        return list != null && list.remove(record);
    }

    /** A new number for a record's id. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Signs a user in: access_token, refresh_token, token_type, expires_in; the user's earlier refresh token ends. */
    public synchronized JsonObject issueToken(String userId) {
        refreshUsers.values().remove(userId);
        return token(userId, UUID.randomUUID().toString());
    }

    private JsonObject token(String userId, String refresh) {
        JsonObject token = new JsonObject();
        String access = UUID.randomUUID().toString();
        users.put(access, userId);
        refreshUsers.put(refresh, userId);
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", 3600);
        return token;
    }

    /** A new access token for a refresh token, which stays good until its user signs in again; null when it is unknown. */
    public synchronized JsonObject refreshToken(String refresh) {
        String userId = refreshUsers.get(refresh);
        return userId == null ? null : token(userId, refresh);
    }

    public synchronized String userOfToken(String access) {
        return access == null ? null : users.get(access);
    }

    /** Ends every access token, as their expiry would; refresh tokens stay good. */
    public synchronized void expireAccessTokens() {
        users.clear();
    }
}
