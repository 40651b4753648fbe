// Part of the stand-in backend (stubs/server); not the real server. Sign-in: any phone gets an SMS code and that code
// gets a token (a new phone becomes a new user); a WeChat account signs in once it is bound to a phone; refresh tokens; the signed-in
// user (seen as ProfileEndpoints shows users: follow counts from the follow records) and the cookie for web pages. The SMS gateway
// is not rebuilt: each code is kept in the store (kind "sms") and printed. A phone that asks for another code within a minute must
// first type the image code (kind "captcha").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class LoginEndpoints {
    static final long RESEND_MS = 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Seven-segment masks of the digits 0-9 (bits: top, upper right, lower right, bottom, lower left, upper left, middle). */
    private static final int[] SEGMENTS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/passport/user/can-join", req -> store.find("user", "phone", req.param("phone")) == null);
        server.get("/api/sms-phone-verifycode-token", req -> {
            JsonObject sms = last(store, "sms", req.param("phone"), req.param("codeType"));
            if (sms != null && System.currentTimeMillis() - sms.get("time").getAsLong() < RESEND_MS) {
                throw new StubServer.HttpError(400, "请输入图形验证码");
            }
            return store.add("sms_token", record(req, "token", UUID.randomUUID().toString())).get("token").getAsString();
        });
        server.get("/api/sms-phone-verifycode-image", req -> image(store.add("captcha", record(req, "code", digits())).get("code").getAsString()));
        server.get("/api/sms-phone-verifycode", req -> {
            String phone = req.param("phone");
            String codeType = req.param("codeType");
            JsonObject token = last(store, "sms_token", phone, codeType);
            JsonObject captcha = last(store, "captcha", phone, codeType);
            if (token != null && token.get("token").getAsString().equals(req.param("token"))) {
                store.remove("sms_token", token);
            } else if (captcha != null && captcha.get("code").getAsString().equals(req.param("token"))) {
                store.remove("captcha", captcha);
            } else {
                throw new StubServer.HttpError(400, "图形验证码错误");
            }
            JsonObject sms = store.add("sms", record(req, "code", digits()));
            sms.addProperty("time", System.currentTimeMillis());
            System.out.println("stand-in SMS to " + phone + ": " + sms.get("code").getAsString());
            return "验证码已发送";
        });
        server.post("/passport/identity/connect/token", req -> {
            if ("refresh_token".equals(req.param("grant_type"))) {
                JsonObject token = store.refreshToken(req.param("refresh_token"));
                if (token == null) throw new StubServer.HttpError(400, "登录已失效，请重新登录");
                return token;
            }
            String authCode = req.param("auth_code");
            if ("0".equals(req.param("login_provider")) && (authCode == null || authCode.isEmpty())) {
                JsonObject user = store.find("user", "wechat", wechatAccount(req.param("password")));
                if (user == null) throw new StubServer.HttpError(400, "该微信未绑定手机号");
                return store.issueToken(user.get("id").getAsString());
            }
            String phone = req.param("username");
            JsonObject sms = last(store, "sms", phone, "0".equals(req.param("login_provider")) ? "6" : "12");
            if (sms == null || !sms.get("code").getAsString().equals(req.param("password"))) {
                throw new StubServer.HttpError(400, "验证码错误");
            }
            store.remove("sms", sms);
            JsonObject user = store.find("user", "phone", phone);
            if (user == null) user = store.add("user", newUser(store, phone));
            if (authCode != null && !authCode.isEmpty()) user.addProperty("wechat", wechatAccount(authCode));
            return store.issueToken(user.get("id").getAsString());
        });
        server.get("/api/v1/user", req -> ProfileEndpoints.view(store, req.user(), store.find("user", "id", req.user())));
        server.get("/api/user/cookie", req -> {
            String value = "user-" + req.user();
            JsonObject cookie = new JsonObject();
            cookie.addProperty("Domain", req.origin());
            cookie.addProperty("CookieName", "mlgb_session");
            cookie.addProperty("CookieDomain", "127.0.0.1");
            cookie.addProperty("CookieValue", value);
            cookie.addProperty("CookiePath", "/");
            cookie.addProperty("CookieExpires", "");
            cookie.addProperty("Cookie", "mlgb_session=" + value + "; path=/");
            return cookie;
        });
    }

    /** The latest record of a kind for the phone and code type. */
    private static JsonObject last(Store store, String kind, String phone, String codeType) {
        List<JsonObject> found = store.where(kind, "phone", phone);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).get("codeType").getAsString().equals(codeType)) return found.get(i);
        }
        return null;
    }

    private static JsonObject record(StubServer.Req req, String field, String value) {
        JsonObject record = new JsonObject();
        record.addProperty("phone", req.param("phone"));
        record.addProperty("codeType", req.param("codeType"));
        record.addProperty(field, value);
        return record;
    }

    private static String digits() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    /** The WeChat stand-in's auth code is "<account>.<nonce>". */
    private static String wechatAccount(String code) {
        return code == null ? "" : code.substring(0, Math.max(code.lastIndexOf('.'), 0));
    }

    private static JsonObject newUser(Store store, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + store.nextId());
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(Math.max(phone.length() - 4, 0)));
        user.addProperty("avatar", "");
        user.addProperty("gender", 0);
        user.addProperty("follower_count", 0);
        user.addProperty("following_count", 0);
        user.addProperty("is_tenant", false);
        user.addProperty("idCard_status", 0);
        user.add("story_tags", new JsonArray());
        return user;
    }

    /** The image code drawn as seven-segment digits, as a PNG. */
    private static StubServer.Raw image(String code) throws Exception {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 26, y = 6, w = 20, h = 36, t = 4;
            if ((m & 1) != 0) g.fillRect(x, y, w, t);
            if ((m & 2) != 0) g.fillRect(x + w - t, y, t, h / 2);
            if ((m & 4) != 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if ((m & 8) != 0) g.fillRect(x, y + h - t, w, t);
            if ((m & 16) != 0) g.fillRect(x, y + h / 2, t, h / 2);
            if ((m & 32) != 0) g.fillRect(x, y, t, h / 2);
            if ((m & 64) != 0) g.fillRect(x, y + h / 2 - t / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }
}
