/*
 * Stand-in for Tencent IM's service side; not Tencent's code. An in-memory IM: users' profiles,
 * friends with their custom fields, groups with members, C2C and group messages with read marks,
 * and this process's client session (login, message listeners). The com.tencent.imsdk stand-in
 * classes call it; the stand-in backend calls its admin part (userSig, profile, friend, group,
 * member, send) as a real backend calls the IM's server API.
 */
package standin.im;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.friendship.TIMFriend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps an in-memory IM in static maps: users with profiles and friends, groups with members,
 * conversations as lists of messages, and read counts per user and conversation. The admin methods
 * (userSig, profile, friend, group, member, send) seed that state and send text as any user, while
 * the client methods back the com.tencent.imsdk classes for the one session of this process.
 * Messages are tracked by identity through a weak map from TIMMessage to Rec, so a message gets
 * its id, sender and time on first lookup. A message sent to this process's user is handed to the
 * message listeners on the main looper. Nothing is stored beyond the process, unlike Tencent IM's
 * service.
 */
public final class ImServer {
    public static final int ERR_NOT_INIT = 1, ERR_LOGIN = 2, ERR_NO_GROUP = 3, ERR_NOT_MEMBER = 4, ERR_EMPTY = 5;
    /**
     * The key is random on each start, so a userSig from an earlier process fails login here.
     * Tencent IM instead signs with the app's fixed secret key.
     */
    private static final String SECRET = UUID.randomUUID().toString();

    /** What the service knows of one message. */
    public static final class Rec {
        public String id, sender, to;
        public TIMConversationType type;
        public long time;
        public TIMMessageStatus status = TIMMessageStatus.Sending;
        public final List<TIMElem> elems = new ArrayList<>();
    }

    private static final class User {
        String nick = "", face = "";
        long role;
        final Map<String, String> custom = new HashMap<>();
        final Map<String, Map<String, String>> friends = new LinkedHashMap<>();
    }

    private static final class Group {
        String name = "", face = "";
        boolean silenceAll;
        final Map<String, String> custom = new HashMap<>();
        final Map<String, Map<String, String>> members = new LinkedHashMap<>();
    }

    private static final Map<TIMMessage, Rec> recs = new WeakHashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static final Map<String, List<TIMMessage>> convs = new HashMap<>();
    private static final Map<String, Integer> readCount = new HashMap<>();
    private static long seq;

    private static int appId;
    private static String loginUser = "";
    private static final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private static TIMOfflinePushListener pushListener;
    private static boolean pushEnabled;
    private static int inFront;

    private ImServer() {
    }

    // ---- admin part, for the stand-in backend ----

    /** The signature login accepts for this identifier. */
    public static String userSig(String identifier) {
        try {
            // The signature is the hex form of the first 16 bytes of SHA-256 over key plus
            // identifier, which gives 32 characters. Unlike a Tencent IM UserSig, it carries no
            // expiry time, so onUserSigExpired is never raised from here.
            byte[] d = MessageDigest.getInstance("SHA-256").digest((SECRET + identifier).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 16; i++) s.append(String.format("%02x", d[i]));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void profile(String id, String nick, String face, long role, Map<String, String> custom) {
        User u = user(id);
        u.nick = nick;
        u.face = face;
        u.role = role;
        u.custom.putAll(custom);
    }

    /** Makes friend a friend of owner (if not yet) and sets owner's custom fields on it. */
    public static synchronized void friend(String owner, String friend, Map<String, String> fields) {
        user(friend);
        Map<String, String> f = user(owner).friends.get(friend);
        if (f == null) user(owner).friends.put(friend, f = new HashMap<>());
        f.putAll(fields);
    }

    public static synchronized void group(String groupId, String name, String face, boolean silenceAll, Map<String, String> custom) {
        Group g = groups.get(groupId);
        if (g == null) groups.put(groupId, g = new Group());
        g.name = name;
        g.face = face;
        g.silenceAll = silenceAll;
        g.custom.putAll(custom);
    }

    /** Adds user to the group (if not yet) and sets the member's custom fields; "NameCard" is its card. */
    public static synchronized void member(String groupId, String user, Map<String, String> fields) {
        Group g = groups.get(groupId);
        if (g == null) throw new IllegalArgumentException("no group " + groupId);
        user(user);
        Map<String, String> m = g.members.get(user);
        if (m == null) g.members.put(user, m = new HashMap<>());
        m.putAll(fields);
    }

    /** Sends text from one user to another user or a group; this process's user gets it as a new message. */
    public static TIMMessage send(TIMConversationType type, String from, String to, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        final List<TIMMessage> batch;
        synchronized (ImServer.class) {
            if (type == TIMConversationType.Group && !isMember(to, from)) throw new IllegalArgumentException(from + " not in " + to);
            store(msg, type, from, to);
            String me = loginUser;
            boolean forMe = !me.isEmpty() && !me.equals(from)
                    && (type == TIMConversationType.C2C ? me.equals(to) : isMember(to, me));
            if (!forMe) return msg;
            batch = new ArrayList<>(Collections.singletonList(msg));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // away from the IM (nothing listens, or no screen of the app is in front): the offline push tells of it
            if ((listeners.isEmpty() || inFront == 0) && pushEnabled && pushListener != null) pushListener.handleNotification(new TIMOfflinePushNotification());
            for (TIMMessageListener l : listeners) l.onNewMessages(batch);
        });
        return msg;
    }

    // ---- client session, for the com.tencent.imsdk stand-in ----

    public static synchronized void init(int sdkAppId) {
        appId = sdkAppId;
        loginUser = "";
        listeners.clear();
        inFront = 0;
    }

    /** A screen of the app came to the front (+1) or left it (-1). */
    public static synchronized void inFront(int change) {
        inFront += change;
    }

    public static void login(String identifier, String sig, TIMCallBack cb) {
        synchronized (ImServer.class) {
            if (appId == 0) {
                cb.onError(ERR_NOT_INIT, "sdk not initialised");
                return;
            }
            if (identifier == null || identifier.isEmpty() || !userSig(identifier).equals(sig)) {
                cb.onError(ERR_LOGIN, "identifier or userSig invalid");
                return;
            }
            user(identifier);
            loginUser = identifier;
        }
        cb.onSuccess();
    }

    public static synchronized void logout() {
        loginUser = "";
    }

    public static synchronized String loginUser() {
        return loginUser;
    }

    public static void addListener(TIMMessageListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public static synchronized void push(boolean enabled, TIMOfflinePushListener listener) {
        pushEnabled |= enabled;
        if (listener != null) pushListener = listener;
    }

    public static synchronized Rec rec(TIMMessage m) {
        Rec r = recs.get(m);
        if (r == null) {
            recs.put(m, r = new Rec());
            r.id = "msg-" + (++seq);
            r.sender = loginUser;
            r.time = System.currentTimeMillis() / 1000;
        }
        return r;
    }

    /** The other side of a message's conversation, seen by this process's user. */
    public static synchronized String peer(TIMMessage m) {
        Rec r = rec(m);
        if (r.type == null) return null;
        return r.type == TIMConversationType.C2C && r.to.equals(loginUser) ? r.sender : r.to;
    }

    public static void sendMessage(TIMConversationType type, String peer, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        synchronized (ImServer.class) {
            if (loginUser.isEmpty()) {
                cb.onError(ERR_LOGIN, "not logged in");
                return;
            }
            if (rec(msg).elems.isEmpty()) {
                cb.onError(ERR_EMPTY, "message has no element");
                return;
            }
            if (type == TIMConversationType.Group && !isMember(peer, loginUser)) {
                rec(msg).status = TIMMessageStatus.SendFail;
                cb.onError(groups.containsKey(peer) ? ERR_NOT_MEMBER : ERR_NO_GROUP, "cannot send to group " + peer);
                return;
            }
            for (TIMElem e : rec(msg).elems) {
                if (e instanceof TIMImageElem && ((TIMImageElem) e).getImageList().isEmpty()) upload((TIMImageElem) e);
            }
            store(msg, type, loginUser, peer);
        }
        cb.onSuccess(msg);
    }

    /** Up to count messages older than before (all when null), newest first. */
    public static synchronized List<TIMMessage> history(TIMConversationType type, String peer, int count, TIMMessage before) {
        List<TIMMessage> list = convs.getOrDefault(key(type, peer), Collections.emptyList());
        int end = before == null ? list.size() : Math.max(0, list.indexOf(before));
        List<TIMMessage> page = new ArrayList<>(list.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        return page;
    }

    public static synchronized void setRead(TIMConversationType type, String peer, TIMMessage upTo) {
        List<TIMMessage> list = convs.getOrDefault(key(type, peer), Collections.emptyList());
        int n = upTo == null ? list.size() : list.indexOf(upTo) + 1;
        String k = loginUser + "|" + key(type, peer);
        readCount.put(k, Math.max(n, readCount.getOrDefault(k, 0)));
    }

    public static synchronized long unread(TIMConversationType type, String peer) {
        List<TIMMessage> list = convs.getOrDefault(key(type, peer), Collections.emptyList());
        long n = 0;
        for (TIMMessage m : list) if (!isRead(m)) n++;
        return n;
    }

    public static synchronized boolean isRead(TIMMessage m) {
        Rec r = rec(m);
        if (r.type == null || r.sender.equals(loginUser)) return true;
        List<TIMMessage> list = convs.get(key(r.type, peer(m)));
        return list.indexOf(m) < readCount.getOrDefault(loginUser + "|" + key(r.type, peer(m)), 0);
    }

    public static synchronized List<TIMUserProfile> profiles(List<String> ids) {
        List<TIMUserProfile> out = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null) out.add(new TIMUserProfile(id, u.nick, u.face, u.role, bytes(u.custom)));
        }
        return out;
    }

    public static synchronized List<TIMFriend> friends() {
        List<TIMFriend> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> f : user(loginUser).friends.entrySet()) {
            User u = user(f.getKey());
            Map<String, String> seen = new HashMap<>(u.custom);
            seen.putAll(f.getValue());
            out.add(new TIMFriend(new TIMUserProfile(f.getKey(), u.nick, u.face, u.role, bytes(seen)), bytes(f.getValue())));
        }
        return out;
    }

    /** The groups this process's user is in; one the user muted (the member's "MsgFlag") is silenced for them. */
    public static synchronized List<TIMGroupBaseInfo> joinedGroups() {
        List<TIMGroupBaseInfo> out = new ArrayList<>();
        for (Map.Entry<String, Group> g : groups.entrySet()) {
            Map<String, String> m = g.getValue().members.get(loginUser);
            if (m != null) out.add(new TIMGroupBaseInfo(g.getKey(), g.getValue().silenceAll || "AcceptNotNotify".equals(m.get("MsgFlag"))));
        }
        return out;
    }

    /** Details of the given groups, or null when one doesn't exist. */
    public static synchronized List<TIMGroupDetailInfo> groupDetails(List<String> ids) {
        List<TIMGroupDetailInfo> out = new ArrayList<>();
        for (String id : ids) {
            Group g = groups.get(id);
            if (g == null) return null;
            out.add(new TIMGroupDetailInfo(id, g.name, g.face, bytes(g.custom)));
        }
        return out;
    }

    /** Members of a group, or null when the group doesn't exist. */
    public static synchronized List<TIMGroupMemberInfo> members(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) return null;
        List<TIMGroupMemberInfo> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> m : g.members.entrySet()) {
            String card = m.getValue().get("NameCard");
            out.add(new TIMGroupMemberInfo(m.getKey(), card == null ? "" : card, bytes(m.getValue())));
        }
        return out;
    }

    public static synchronized boolean isMember(String groupId, String user) {
        Group g = groups.get(groupId);
        return g != null && g.members.containsKey(user);
    }

    private static void store(TIMMessage msg, TIMConversationType type, String from, String to) {
        Rec r = rec(msg);
        r.sender = from;
        r.to = to;
        r.type = type;
        r.time = System.currentTimeMillis() / 1000;
        r.status = TIMMessageStatus.SendSucc;
        String k = type == TIMConversationType.C2C ? pair(from, to) : "group:" + to;
        List<TIMMessage> list = convs.get(k);
        if (list == null) convs.put(k, list = new ArrayList<>());
        list.add(msg);
    }

    /** Uploading an image: the stored message carries its file as the image's url. */
    private static void upload(TIMImageElem e) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(e.getPath(), o);
        e.getImageList().add(new TIMImage(TIMImageType.Large, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0),
                Uri.fromFile(new java.io.File(e.getPath())).toString()));
    }

    private static String key(TIMConversationType type, String peer) {
        return type == TIMConversationType.Group ? "group:" + peer : pair(loginUser, peer);
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? "c2c:" + a + "|" + b : "c2c:" + b + "|" + a;
    }

    private static User user(String id) {
        User u = users.get(id);
        if (u == null) users.put(id, u = new User());
        return u;
    }

    private static Map<String, byte[]> bytes(Map<String, String> m) {
        Map<String, byte[]> out = new HashMap<>();
        for (Map.Entry<String, String> e : m.entrySet()) out.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
        return out;
    }
}
